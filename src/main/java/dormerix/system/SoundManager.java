/*
 * Plays background MIDI through a single MMAPI Player at a time and gates playback with an enabled
 * flag. Starting a track closes any current player, creates a new one from a class resource, loops
 * it and applies the shared static volume. Stop and release both close and drop the current
 * player. The static volume is the value OptionsScreen saves and loads.
 */
package dormerix.system;

import dormerix.core.Logger;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager{
	private static int defaultVolume = 50;
	/**
	 * MMAPI VolumeControl levels run from 0 to 100.
	 */
	public static int volume = 50;
	private Player player;
	private boolean enabled = true;
	
	static {
		String [] midiFiles = new String[]{"/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid",
	                "/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid",
	                "/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid","/skiJump.mid"};
		String [] sfxFiles = new String[]{"/crowd_1.wav",
						"/snow_skate_1.wav",
						"/snow_skate_2.wav",
	                    "/beep_start_1.wav",
	                    "/beep_start_2.wav"
		};
	}
	
	public SoundManager(){
		boolean [] assets=new boolean[] {true,true,true,true};
	}

	public final void enableSound(){
		this.enabled=true;
	}
	
	public final void disableSound(){
		this.enabled=false;
	}
	
	public final boolean isSoundEnabled(){
		return this.enabled;
	}
	
	public final void playMidi(String midiFile){
		System.out.println("SOUND TO LAUNCH: "+midiFile);
		// When disabled, nothing new starts and any existing player is left running.
		if (!enabled){
			return;
		}
		try{
			System.out.println("SOUND NAME: "+midiFile);
			// The previous player is closed first, so at most one player exists.
			if (player != null) 
			{
				player.stop();
				player.close();
				player = null;
			}
			player = Manager.createPlayer(getClass().getResourceAsStream(midiFile), "audio/midi");
			// A loop count of -1 repeats the track indefinitely.
			player.setLoopCount(-1);
			player.start();
			VolumeControl volume = (VolumeControl)player.getControl("VolumeControl");                    
			if(volume != null)
			{
				// Volume is applied after start, since the control is looked up from the started
				// player.
				volume.setLevel(SoundManager.volume);
			}  
		}catch(Exception ex){
			ex.printStackTrace();
			// Failures are printed and logged at level 2, not rethrown.
			Logger.log(2, "Playing mid failed");
		}
	}
	public final void stopMusic(){
		this.stopPlayer();
	}
	
	public final void stopPlayer(){
		try{
			if (player != null) {
				player.stop();
				player.close();
				player = null;
			}
		}catch(Exception ex){
		}
	}
	public final void releasePlayer(){
		this.stopPlayer();
	}

	public final boolean supportsMixing(){
		try{
			// A missing property makes getProperty return null, and the resulting exception is
			// caught and yields false.
			return System.getProperty("supports.mixing").compareTo("true") == 0;
		}catch (Exception ex){
			return false;
		}
	}
}
