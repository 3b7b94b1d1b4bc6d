/*
 * Shows a sequence of full-screen slides, each centred over a solid fill colour, then hands
 * control to the main menu. A slide advances on any unconsumed pointer event, on a key release, or
 * once more than 3000 ms of ticks have built up; each advance resets the timer. Stepping past the
 * last slide marks the screen finished, releases the first image, clears the current screen and
 * starts the menu. With a single slide, the first advance of any kind ends the splash.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.ui.Screen;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;

public final class SplashScreen2 extends Screen {
	private int slideIndex;
	
	private int elapsed;

	private int [] slideColors;

	private GameImage [] slides;
	
	public SplashScreen2(){
		this.elapsed=0;
		this.slides=new GameImage[1];
		this.slides[0] = ImageLoader.load("/logo_baltoro.png");
		// Colours are indexed by slide index, so this array must have at least as many entries as
		// slides.
		this.slideColors = new int[] {-1,-1,-1};
		
		this.elapsed = 0;
		this.slideIndex = 0;
	}
	public final void onEnter(){}
	public final void onExit(){}
	public final void paint(){
		ImageRenderer.setColor(this.slideColors[this.slideIndex]);
		ImageRenderer.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		if (this.slides[this.slideIndex]!=null){
			ImageRenderer.drawImage(this.slides[this.slideIndex], GameCore.screenWidth/2, GameCore.screenHeight/2, 3);
		}
	}
	public final boolean onPointerEvent(PointerEvent evt){
		// Already consumed pointer events are absorbed without advancing.
		if (evt.consumed){
			return true;
		}
		this.elapsed=0;
		this.slideIndex++;
		if (this.slideIndex>=this.slides.length){
			this.finished=true;
			if (this.slides[0]!=null){
				ImageLoader.release(this.slides[0]);
			}
			Screen.show(null);
			GameCore.startMenu();
		}
		return true;
	}
	public final boolean onKeyEvent(KeyEvent evt){
		// Only releases advance, so a held key moves on once; presses return false and are left
		// unhandled.
		if (evt.released){
			this.elapsed=0;
			this.slideIndex++;
			if (this.slideIndex>=this.slides.length){
				this.finished=true;
				if (this.slides[0]!=null){
					ImageLoader.release(this.slides[0]);
				}
				Screen.show(null);
				GameCore.startMenu();
			}
			return true;
		}
		return false;
	}
	public final void tick(int delta){
		this.elapsed+=delta;
		// Elapsed time accumulates tick deltas and must exceed 3000; with 20 ms ticks, the 151st
		// tick (3020 ms) advances.
		if (this.elapsed>3000){
			this.elapsed=0;
			this.slideIndex++;
			if (this.slideIndex>=this.slides.length){
				this.finished=true;
				if (this.slides[0]!=null){
					ImageLoader.release(this.slides[0]);
				}
				Screen.show(null);
				GameCore.startMenu();
			}
		}
	}
}
