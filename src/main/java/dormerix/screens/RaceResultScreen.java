/*
 * Settles a finished race as soon as it is built. It switches back to menu mode and music,
 * compares the two cars' times and pays any prize. It counts a win or a loss and saves career and
 * achievements before the screen shows. payPrize also advances battle or ladder progress. For the
 * last battle of a tier it marks the tier complete, so confirm leads to the end-of-tier screen.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

/**
 * The end of a race: who won, the time and the scores; a win pays the prize and moves the career on.
 */
public final class RaceResultScreen extends BoxScreen
{
    /**
     * Set only by payPrize, which runs in the constructor, so it is known before onConfirm.
     */
    private boolean tierComplete = false;

    public RaceResultScreen() {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, false);
        init();
        // mode is set before applyMode, which picks the music from it.
        GameCore.mode = GameCore.MODE_MENU;
        GameCore.applyMode();
        int time = RaceScene.playerCar.getElapsedMillis();
        // Only a strictly lower time wins; equal times count as a loss.
        boolean won = time < RaceScene.rivalCar.getElapsedMillis();
        int prize = 0;
        if (won) {
            prize = payPrize();
            CareerData.careerWins++;
        } else {
            CareerData.careerLosses++;
        }
        CareerData.save();
        AchievementStore.save();

        setHeader(new HeaderItem(text(won ? "TID_YOU_WIN" : "TID_YOU_LOST")));
        String sep = "\377";
        // Seconds with two truncated decimals: 12345 ms gives 12, then 3 and 4, shown as 12.34 s.
        setMessage(text("TID_TIME") + GameCore.font.wrap(": " + time / 1000 + "." + (time % 1000) / 100 + (time % 100) / 10 + " s") + sep
            + text("TID_START_SCORE") + GameCore.font.wrap(": " + RaceScene.startScore) + sep
            + text("TID_SHIFTS") + GameCore.font.wrap(": " + RaceScene.shifts) + sep
            + text("TID_PERFECT_SHIFTS") + GameCore.font.wrap(": " + RaceScene.perfectShifts) + sep
            + text("TID_GOOD_SHIFTS") + GameCore.font.wrap(": " + RaceScene.goodShifts) + sep + sep
            + text("TID_PRIZE") + GameCore.font.wrap(": " + prize + " $"));
        // No back key; onBack returns false.
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
    }

    private static String text(String key)
    {
        return GameCore.texts.getText(OptionsScreen.languageIndex, key);
    }

    // the prize of the race's mode and tier; battle and ladder move on to their next race
    private int payPrize()
    {
        int tier = RaceScene.tier;
        int prize;
        if (RaceScene.raceMode == CareerData.battleMode) {
            int[][] prizes = { CareerData.battlePrizesTier1, CareerData.battlePrizesTier2, CareerData.battlePrizesTier3 };
            // The prize is read at the progress index before it moves on: with battleCount 5 and
            // progress 4 it pays the fifth prize, progress becomes 5 and the tier is complete.
            prize = prizes[tier][CareerData.battleProgress[tier]];
            CareerData.battleProgress[tier]++;
            if (CareerData.battleProgress[tier] >= CareerData.battleCount) {
                tierComplete = true;
                // The last tier has no next tier to unlock.
                if (tier + 1 < CareerData.tierUnlocked.length)
                    CareerData.tierUnlocked[tier + 1] = true;
            }
        } else if (RaceScene.raceMode == CareerData.ladderMode) {
            int[][] prizes = { CareerData.ladderPrizesTier1, CareerData.ladderPrizesTier2, CareerData.ladderPrizesTier3 };
            prize = prizes[tier][CareerData.ladderProgress[tier]];
            // Ladder progress has no completion check here.
            CareerData.ladderProgress[tier]++;
        } else {
            int[][] prizes = { CareerData.regulationPrizesTier1, CareerData.regulationPrizesTier2, CareerData.regulationPrizesTier3 };
            // Regulation races pay by difficulty and advance no progress.
            prize = prizes[tier][RaceScene.difficulty];
        }
        CareerData.addMoney(prize);
        return prize;
    }

    public final boolean onConfirm()
    {
        if (tierComplete)
            Screen.show(new EndOfTierScreen());
        else
            Screen.show(new TierSelectScreen());
        return true;
    }

    public final boolean onBack()
    {
        return false;
    }
}
