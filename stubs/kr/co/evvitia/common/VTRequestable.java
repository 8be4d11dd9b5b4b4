// Stand-in for the VoiceText engine SDK (outside native code): the request API that VTRequest implements.
package kr.co.evvitia.common;

public interface VTRequestable {
	int TextToBufferRTN(int n);

	int TextToBufferHighlightRTN(int n);

	int TextToBufferLipsyncRTN(int n);

	int textToFile(int iDictionaryID, String pcInputText, String pcWaveFileName, int multipleFrameFlag);

	byte[] textToOneBuffer(int iDictionaryID, String wszInputText, int multipleFrameFlag);

	byte[] textToFrameBuffer(int iDictionaryID, String wszInputText, int frame_size, int multipleFrameFlag);

	int loadEngine(String db_path, int iDictionaryID, byte[] encKey) throws VwException;

	void unloadTTS(int iDictionaryID) throws VwException;

	void unloadAllTTS();

	void unloadOtherTTS(int iDictionaryID);

	int loadUserDict(int iDictionaryID, int dictnum, String szUserDictFile) throws VwException;

	int unloadUserDict(int iDictionaryID, int dictnum) throws VwException;

	String getEngineVersion(int iDictionaryID);

	void setPitchSpeedVolumePause(int iDictionaryID, int pitch, int speed, int volume, int pause) throws VwException;

	void setCommaPause(int iDictionaryID, int time) throws VwException;

	void setContextPath(String str, int num);
}
