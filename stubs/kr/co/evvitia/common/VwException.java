// Stand-in for the VoiceText engine SDK (outside native code): its engine error.
package kr.co.evvitia.common;

public class VwException extends Exception {
	public VwException(Throwable cause) {
		super(cause);
	}
}
