/*
 * Picks a tier (0 to 2) and a race mode before a race. Arrow controls 100 and 101 cycle the tier,
 * and image buttons 102, 103 and 104 pick battle, ladder or regulation mode. After each change,
 * refreshButtons recomputes the enabled buttons, canStart and the soft keys. onConfirm copies the
 * tier, mode and progress index into RaceScene's static fields and opens the screen for that mode.
 */
package dormerix.screens;

public final class TierSelectScreen extends BackgroundScreen {
	public TierSelectScreen() {
		dormerix.graphics.ImageLoader.clearCache();
		tierIndex = 0;
		// This replaces the shared background with the map image; GameMenu and MainMenu load
		// menu_bg.png again when they are created.
		dormerix.system.MenuIds.background = dormerix.graphics.ImageLoader
				.load("/map_bg.png");
		setSoftKeys(dormerix.system.MenuIds.okIcon, dormerix.system.MenuIds.okIconPressed,
				dormerix.system.MenuIds.backIcon, dormerix.system.MenuIds.backIconPressed);
		// The arrow row is two OK-icon heights above the bottom: a 320-pixel screen with a
		// 24-pixel icon gives bottom 272, and the arrows are centred on it.
		int bottom = dormerix.core.GameCore.screenHeight - 2
				* dormerix.system.MenuIds.okIcon.getHeight();
		int arrowY = bottom - dormerix.system.MenuIds.arrowRight.getHeight() / 2;
		// The arrows are inset a fifth of the width from both sides: with width 240 and a 20-pixel
		// arrow, leftX is 48 and rightX is 240 - 48 - 20 = 172.
		int leftX = 2 * dormerix.core.GameCore.screenWidth / 10;
		int rightX = dormerix.core.GameCore.screenWidth - 2
				* dormerix.core.GameCore.screenWidth / 10
				- dormerix.system.MenuIds.arrowRight.getWidth();
		dormerix.ui.ArrowButton arrow = new dormerix.ui.ArrowButton(rightX, arrowY,
				dormerix.system.MenuIds.arrowRight, dormerix.system.MenuIds.arrowRightPressed,
				101);
		arrow.setListener(this);
		arrow.setDirection(1.0F);
		addControl(arrow);
		arrow = new dormerix.ui.ArrowButton(leftX, arrowY, dormerix.system.MenuIds.arrowLeft,
				dormerix.system.MenuIds.arrowLeftPressed, 100);
		arrow.setListener(this);
		arrow.setDirection(-1F);
		addControl(arrow);
		// This equals bottom when both arrow images have the same height.
		tierTextY = arrowY + dormerix.system.MenuIds.arrowLeft.getHeight() / 2;
		// This image is loaded only for its size: the label offsets of all three buttons use
		// battle_off.png's width and height.
		dormerix.graphics.GameImage buttonImage = dormerix.graphics.ImageLoader
				.load("/battle_off.png");
		int battleX = dormerix.core.GameCore.screenWidth / 15;
		int battleY = dormerix.core.GameCore.screenHeight / 10;
		dormerix.ui.ImageButton button = new dormerix.ui.ImageButton(battleX, battleY,
				"/battle_off.png", "/battle_on.png", "/battle_b.png", 102);
		button.setListener(this);
		addControl(button);
		// The battle and regulation labels start 3 pixels right of their buttons. With width 240,
		// battleX is 16, so a 60-pixel image puts the label at x = 79.
		battleTextX = battleX + buttonImage.getWidth() + 3;
		battleTextY = battleY + buttonImage.getHeight() / 2;
		int ladderX = 11 * dormerix.core.GameCore.screenWidth / 15;
		int ladderY = 3 * dormerix.core.GameCore.screenHeight / 10;
		button = new dormerix.ui.ImageButton(ladderX, ladderY, "/ladder_off.png",
				"/ladder_on.png", "/ladder_b.png", 103);
		button.setListener(this);
		addControl(button);
		// The ladder label sits 3 pixels left of its button.
		ladderTextX = ladderX - 3;
		ladderTextY = ladderY + buttonImage.getHeight() / 2;
		int regulationX = 2 * dormerix.core.GameCore.screenWidth / 15;
		int regulationY = 5 * dormerix.core.GameCore.screenHeight / 10;
		button = new dormerix.ui.ImageButton(regulationX, regulationY, "/regulation_off.png",
				"/regulation_on.png", "/regulation_b.png", 104);
		button.setListener(this);
		addControl(button);
		regulationTextX = regulationX + buttonImage.getWidth() + 3;
		regulationTextY = regulationY + buttonImage.getHeight() / 2;
		refreshButtons();
	}

	public final void onEnter() {
	}

	public final void scroll(int amount) {
		scrollOffset += amount;
	}

	public final void onPrepare() {
		dormerix.core.TextRenderer
				.drawString((new StringBuffer())
						.append(
								dormerix.core.GameCore.texts
										.getText(
												dormerix.system.OptionsScreen.languageIndex,
												"TID_TIER"))
						.append(
								dormerix.core.GameCore.font
										.wrap((new StringBuffer()).append(" ")
												.append(tierIndex + 1)
												.toString())).toString(),
						dormerix.core.GameCore.screenWidth / 2, tierTextY, 3, 0);
		// A locked tier shows only the tier label.
		if (dormerix.engine.CareerData.tierUnlocked[tierIndex]) {
			// Shows the next battle number, capped at the total: with battleCount 5, progress 3
			// shows 4/5 and progress 5 shows 5/5. The ladder counter below works the same way.
			int i = dormerix.engine.CareerData.battleProgress[tierIndex]+1;
			if (i > dormerix.engine.CareerData.battleCount)
				i = dormerix.engine.CareerData.battleCount;
			dormerix.core.TextRenderer
					.drawString((new StringBuffer())
							.append(
									dormerix.core.GameCore.texts
											.getText(
													dormerix.system.OptionsScreen.languageIndex,
													"TID_BATTLE"))
							.append(
									dormerix.core.GameCore.font
											.wrap((new StringBuffer()).append(" ")
													.append(i).append("/")
													.append(
															dormerix.engine.CareerData.battleCount)
													.toString())).toString(),
							battleTextX, battleTextY, 6, 0);
			int j = dormerix.engine.CareerData.ladderProgress[tierIndex]+1;
			if (j > dormerix.engine.CareerData.ladderCount)
				j = dormerix.engine.CareerData.ladderCount;
			dormerix.core.TextRenderer
					.drawString((new StringBuffer())
							.append(
									dormerix.core.GameCore.texts
											.getText(
													dormerix.system.OptionsScreen.languageIndex,
													"TID_LADDER"))
							.append(
									dormerix.core.GameCore.font
											.wrap((new StringBuffer()).append(" ")
													.append(j).append("/")
													.append(
															dormerix.engine.CareerData.ladderCount)
													.toString())).toString(),
							ladderTextX, ladderTextY, 10, 0);
			dormerix.core.TextRenderer
					.drawString(
							dormerix.core.GameCore.texts
									.getText(
											dormerix.system.OptionsScreen.languageIndex,
											"TID_REGULATION"),
							regulationTextX, regulationTextY, 6, 0);
		}
	}

	public final boolean onBack() {
		dormerix.ui.Screen.show(new GameMenu());
		return true;
	}

	/**
	 * When refreshButtons cleared canStart, this does nothing and returns false. A mode that
	 * equals neither battleMode nor ladderMode starts regulation, which resets difficulty to 0 and
	 * opens DifficultyScreen. The index for the mode not played is set to -1.
	 */
	public final boolean onConfirm() {
		if (canStart) {
			if (selectedMode == dormerix.engine.CareerData.battleMode) {
				dormerix.engine.RaceScene.tier = tierIndex;
				dormerix.engine.RaceScene.raceMode = dormerix.engine.CareerData.battleMode;
				dormerix.engine.RaceScene.battleIndex = dormerix.engine.CareerData.battleProgress[tierIndex];
				dormerix.engine.RaceScene.ladderIndex = -1;
				dormerix.ui.Screen.show(new GangBattleScreen());
			} else if (selectedMode == dormerix.engine.CareerData.ladderMode) {
				dormerix.engine.RaceScene.tier = tierIndex;
				dormerix.engine.RaceScene.raceMode = dormerix.engine.CareerData.ladderMode;
				dormerix.engine.RaceScene.ladderIndex = dormerix.engine.CareerData.ladderProgress[tierIndex];
				dormerix.engine.RaceScene.battleIndex = -1;
				dormerix.ui.Screen.show(new LadderScreen());
			} else {
				dormerix.engine.RaceScene.tier = tierIndex;
				dormerix.engine.RaceScene.raceMode = dormerix.engine.CareerData.regulationMode;
				dormerix.engine.RaceScene.ladderIndex = -1;
				dormerix.engine.RaceScene.battleIndex = -1;
				dormerix.engine.RaceScene.difficulty = 0;
				dormerix.ui.Screen.show(new DifficultyScreen());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This only marks the left arrow as pressed; the tier moves in handleCommand on command 100
	 * with flag false.
	 */
	public final boolean onLeftButton() {
		dormerix.ui.Control control;
		if ((control = getControl(100)) != null) {
			control.setPressed(true);
			return true;
		} else {
			return false;
		}
	}

	public final boolean onRightButton() {
		dormerix.ui.Control control;
		if ((control = getControl(101)) != null) {
			control.setPressed(true);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * When the base class accepts the command and it is a mode button, the mode is updated and the
	 * buttons are refreshed. Otherwise the release (flag false) of an arrow clears held keys and
	 * steps the tier.
	 */
	public final boolean handleCommand(int i, boolean flag) {
		if (super.handleCommand(i, flag)) {
			super.handleCommand(i, flag);
			if (i == 102) {
				selectedMode = 0;
				refreshButtons();
			} else if (i == 103) {
				selectedMode = 1;
				refreshButtons();
			} else if (i == 104) {
				selectedMode = 2;
				refreshButtons();
			}
			return true;
		}
		if (!flag) {
			releaseKeys();
			if (i == 100) {
				previousTier();
				return true;
			}
			if (i == 101) {
				nextTier();
				return true;
			}
		}
		return false;
	}

	/**
	 * Cycles the tier 0, 1, 2 and back to 0; previousTier goes the other way. The per-tier
	 * CareerData arrays need at least three entries for these indexes.
	 */
	public final boolean nextTier() {
		if (++tierIndex >= 3)
			tierIndex = 0;
		refreshButtons();
		return true;
	}

	public final boolean previousTier() {
		if (--tierIndex < 0)
			tierIndex = 2;
		refreshButtons();
		return true;
	}

	/**
	 * previousItem and nextItem cycle selectedMode through 0 to 2 in the same way.
	 */
	public final boolean previousItem() {
		if (--selectedMode < 0)
			selectedMode = 2;
		refreshButtons();
		return true;
	}

	public final boolean nextItem() {
		if (++selectedMode > 2)
			selectedMode = 0;
		refreshButtons();
		return true;
	}

	/**
	 * On a locked tier, all three mode buttons are cleared and disabled, and the OK key is
	 * removed. On an unlocked tier, they are enabled with the current mode selected, then battle
	 * or ladder is disabled once its progress reaches its count. For example, ladderProgress 3
	 * with ladderCount 3 and mode 1 sets canStart false, hiding OK and making onConfirm return
	 * false.
	 */
	private void refreshButtons() {
		if (!dormerix.engine.CareerData.tierUnlocked[tierIndex]) {
			getControl(102).setSelected(false);
			getControl(103).setSelected(false);
			getControl(104).setSelected(false);
			getControl(102).setEnabled(false);
			getControl(103).setEnabled(false);
			getControl(104).setEnabled(false);
			canStart = false;
			setSoftKeys(null, null, dormerix.system.MenuIds.backIcon,
					dormerix.system.MenuIds.backIconPressed);
			return;
		}
		canStart = true;
		getControl(102).setEnabled(true);
		getControl(103).setEnabled(true);
		getControl(104).setEnabled(true);
		getControl(102).setSelected(selectedMode == 0);
		getControl(103).setSelected(selectedMode == 1);
		getControl(104).setSelected(selectedMode == 2);
		if (dormerix.engine.CareerData.battleProgress[tierIndex] >= dormerix.engine.CareerData.battleCount) {
			getControl(102).setEnabled(false);
			if (selectedMode == 0)
				canStart = false;
		}
		if (dormerix.engine.CareerData.ladderProgress[tierIndex] >= dormerix.engine.CareerData.ladderCount) {
			getControl(103).setEnabled(false);
			if (selectedMode == 1)
				canStart = false;
		}
		if (canStart)
			setSoftKeys(dormerix.system.MenuIds.okIcon,
					dormerix.system.MenuIds.okIconPressed,
					dormerix.system.MenuIds.backIcon,
					dormerix.system.MenuIds.backIconPressed);
		else
			setSoftKeys(null, null, dormerix.system.MenuIds.backIcon,
					dormerix.system.MenuIds.backIconPressed);
	}

	public final boolean onFireKey() {
		return onConfirm();
	}

	/**
	 * Current tier, 0 to 2. It and selectedMode carry over between tier changes.
	 */
	private int tierIndex;
	/**
	 * 0, 1 and 2 stand for the battle, ladder and regulation buttons 102 to 104.
	 */
	private int selectedMode;
	private boolean canStart = true;
	private int battleTextX;
	private int battleTextY;
	private int ladderTextX;
	private int ladderTextY;
	private int regulationTextX;
	private int regulationTextY;
	private int tierTextY;
}
