/*
 * Shows career figures as up to eleven lines, rebuilt and drawn on each onPrepare call from
 * CareerData and AchievementStore. The lines start two line heights from the top and a fifteenth
 * of the width from the left. An unlocked tier takes a battle line and an indented ladder line; a
 * locked tier takes one line with a dash. Back returns to the main menu.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;

/**
 * The player's profile: money, cars, progress per tier, races and achievements.
 */
public final class StatisticsScreen extends BackgroundScreen
{
    public StatisticsScreen()
    {
        setHeader(new HeaderItem(text("TID_PROFILE")));
        setSoftKeys(null, null, MenuIds.backIcon, MenuIds.backIconPressed);
    }

    private static String text(String key)
    {
        return GameCore.texts.getText(OptionsScreen.languageIndex, key);
    }

    private static int unlockedAchievements()
    {
        int count = 0;
        // Checks achievement ids 0 to 17, matching the total of 18 shown.
        for (int i = 0; i < 18; i++)
            if (AchievementStore.isUnlocked(i))
                count++;
        return count;
    }

    public final void onPrepare()
    {
        int x = GameCore.screenWidth / 15;
        int y = 2 * GameCore.font.getLineHeight();
        // Slots: 0 money, 1 cars, 2 to 7 two per tier, 8 wins, 9 losses, 10 achievements.
        String[] lines = new String[11];
        lines[0] = text("TID_MONEY") + GameCore.font.wrap(": " + CareerData.money + " $");
        lines[1] = text("TID_CARS_OWNED") + GameCore.font.wrap(": " + CareerData.countOwnedCars() + " / " + CareerData.carCount);
        for (int tier = 0; tier < 3; tier++)
        {
            if (CareerData.tierUnlocked[tier])
            {
                // Tier t fills slots 2+2t and 3+2t, so the first tier (t=0) uses 2 and 3.
                lines[2 + 2 * tier] = text("TID_TIER") + GameCore.font.wrap(" " + (tier + 1) + ": ") + text("TID_BATTLE")
                    + GameCore.font.wrap(" " + CareerData.battleProgress[tier] + "/" + CareerData.battleCount);
                lines[3 + 2 * tier] = text("TID_LADDER") + GameCore.font.wrap(" " + CareerData.ladderProgress[tier] + "/" + CareerData.ladderCount);
            }
            else
                lines[2 + 2 * tier] = text("TID_TIER") + GameCore.font.wrap(" " + (tier + 1) + ": -");
        }
        lines[8] = text("TID_WINS") + GameCore.font.wrap(": " + CareerData.careerWins);
        lines[9] = text("TID_LOSSES") + GameCore.font.wrap(": " + CareerData.careerLosses);
        lines[10] = text("TID_ACHIEVEMENTS") + GameCore.font.wrap(": " + unlockedAchievements() + " / 18");
        for (int i = 0; i < lines.length; i++)
        {
            // Null slots are skipped without moving y, so later lines close up: with only the
            // first tier unlocked, slots 5 and 7 are empty and wins follows the third tier's line
            // directly.
            if (lines[i] == null)
                continue;
            // a tier's ladder line stands indented under its battle line
            TextRenderer.drawString(lines[i], i == 3 || i == 5 || i == 7 ? 2 * x : x, y, 20, 0);
            y += GameCore.font.getLineHeight();
        }
    }

    public final boolean onBack()
    {
        Screen.show(new MainMenu());
        return true;
    }
}
