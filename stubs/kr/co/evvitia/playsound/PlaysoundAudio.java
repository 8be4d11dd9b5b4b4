// Stand-in for the VoiceText engine SDK (outside native code): the player's shared audio state.
package kr.co.evvitia.playsound;

import android.media.AudioTrack;

public class PlaysoundAudio {
	public static AudioTrack audioTrack;
	public static int iTotalWrittenSize;
	public static boolean pauseTTB;
	public static boolean pauseWrite;
	public static boolean isPaused;
	public static boolean isWrited;
}
