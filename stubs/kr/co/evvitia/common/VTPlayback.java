// Stand-in for the VoiceText engine SDK (outside native code): what the player speaks next.
package kr.co.evvitia.common;

public class VTPlayback {
	public static String text;
	public static int speakerID;
}
