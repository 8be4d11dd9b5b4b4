/*
 * Wraps five speech engine classes behind the VTRequestable interface. Each call is routed by its
 * numeric dictionary ID (101, 103, 301, 302 or 400) to the matching engine's static method.
 * Playback goes through a playsound VTPlay and the shared static PlaysoundAudio state. The load,
 * per-ID unload, user-dictionary and setting methods rethrow engine exceptions as VwException. An
 * ID outside the five falls through the switch and leaves the method's starting return value.
 * textToBuffer is static and synchronized, and it reads its voice settings from VTGlobalConfig
 * rather than from this instance.
 */
package kr.co.evvitia;

import android.os.Handler;

import kr.co.evvitia.common.VTGlobalConfig;
import kr.co.evvitia.common.VTRequestable;
import kr.co.evvitia.common.VwException;
import kr.co.evvitia.highlight.VTPlay;
import kr.co.evvitia.playsound.PlaysoundAudio;

public class VTRequest implements VTRequestable {
    VTPlay vtPlayHighlight;
    kr.co.evvitia.lipsync.VTPlay vtPlayLipsync;
    kr.co.evvitia.playsound.VTPlay vtPlaySound;

    Handler handler;

    public VTRequest(Handler handler) {
        this.handler = handler;

        // Only the sound player is built here, and it is given the same Handler that
        // initHighlightAudio posts to.
        vtPlaySound = new kr.co.evvitia.playsound.VTPlay(this.handler);
    }

    @Override
    public int TextToBufferRTN(int n) {
        return 0;
    }

    @Override
    public int TextToBufferHighlightRTN(int n) {
        return 0;
    }

    @Override
    public int TextToBufferLipsyncRTN(int n) {
        return 0;
    }

    /**
     * Stops and flushes the shared static AudioTrack, then clears the written-size counter and the
     * pause and written flags so the next playback starts from zero. Nothing happens when no track
     * exists. These are static fields on PlaysoundAudio, so the reset is seen by every user of
     * that class, not just this instance.
     */
    public void initHighlightAudio() {
    	if(PlaysoundAudio.audioTrack != null) {
			PlaysoundAudio.audioTrack.stop();
    		PlaysoundAudio.audioTrack.flush();
    		
    		PlaysoundAudio.iTotalWrittenSize = 0;
    		PlaysoundAudio.pauseTTB = false;
    		PlaysoundAudio.pauseWrite = false;

    		PlaysoundAudio.isPaused = false;
    		
    		PlaysoundAudio.isWrited = false;
    		
    		// Posts a message with what=3 only after the flags are cleared, so whatever handles it
    		// observes the reset state.
    		handler.obtainMessage(3).sendToTarget();
    	}
    }

    /**
     * This and the three controls below forward to the sound player and do nothing if it is null.
     */
    public void playSound() {
        if(vtPlaySound != null)
            vtPlaySound.vtPlayTTS();
    }

    public void stopSound() {
        if(vtPlaySound != null)
            vtPlaySound.vtStopTTS();
    }

    public void pauseSound() {
        if(vtPlaySound != null)
            vtPlaySound.vtPauseTTS();
    }

    public void resumeSound() {
        if(vtPlaySound != null)
            vtPlaySound.vtResumeTTS();
    }

    @Override
    public int textToFile(int iDictionaryID, String pcInputText,
                          String pcWaveFileName, int multipleFrameFlag) {
        return 0;
    }

    @Override
    public byte[] textToOneBuffer(int iDictionaryID, String wszInputText,
                                  int multipleFrameFlag) {
        return null;
    }

    @Override
    public byte[] textToFrameBuffer(int iDictionaryID, String wszInputText,
                                    int frame_size, int multipleFrameFlag) {
        return null;
    }

    /**
     * Returns -55 without reaching any engine when the path is null or empty, the ID is zero or
     * negative, or the key is null. A positive ID outside the five also returns -55, because no
     * case assigns lRtn. Otherwise the result is whatever the chosen engine's LOADTTS returns. For
     * example, ID 302 with a valid path and key yields that engine's code, and an exception it
     * throws surfaces wrapped in VwException.
     */
    @Override
    public int loadEngine(String db_path, int iDictionaryID, byte[] encKey)
            throws VwException {
        int lRtn = -55;

        String message = "loadEngine()'s speakerID(" + iDictionaryID + "), db_path(" + db_path + ")";

        if (db_path == null || db_path.length() == 0 || iDictionaryID <= 0 || encKey == null)
            return lRtn;

        try {
            switch (iDictionaryID) {
                case 101:    // Paul
                    lRtn = PAUL.LOADTTS(db_path, encKey);
                    break;
                case 400:    // Violeta
                    lRtn = VIOLETA.LOADTTS(db_path, encKey);
                    break;
                case 302:    // Misaki
                    lRtn = MISAKI.LOADTTS(db_path, encKey);
                    break;
                case 103:    // Julie
                    lRtn = JULIE.LOADTTS(db_path, encKey);
                    break;
                case 301:    // Show
                    lRtn = SHOW.LOADTTS(db_path, encKey);
                    break;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }

        return lRtn;
    }

    /**
     * Unloads only the engine for the given ID. An unknown ID does nothing and returns normally.
     */
    @Override
    public void unloadTTS(int iDictionaryID) throws VwException {
        try {
            switch (iDictionaryID) {
                case 101:
                    PAUL.UNLOADTTS();
                    break;
                case 400:
                    VIOLETA.UNLOADTTS();
                    break;
                case 302:
                    MISAKI.UNLOADTTS();
                    break;
                case 103:
                    JULIE.UNLOADTTS();
                    break;
                case 301:
                    SHOW.UNLOADTTS();
                    break;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /*
     * Voicedata를 모두 unload한다.
     */
    @Override
    public void unloadAllTTS() {
        // There is no try block here. An unchecked exception from one engine leaves the method and
        // skips the unload calls listed after it.
        PAUL.UNLOADTTS();
        JULIE.UNLOADTTS();
        VIOLETA.UNLOADTTS();
        MISAKI.UNLOADTTS();
        SHOW.UNLOADTTS();
    }

    @Override
    public void unloadOtherTTS(int iDictionaryID) {
    }

    /**
     * Passes dictnum and the file path straight to the chosen engine with no range check on
     * dictnum. An unknown ID returns -55.
     */
    @Override
    public int loadUserDict(int iDictionaryID, int dictnum,
                            String szUserDictFile) throws VwException {
        int ret = -55;
        try {
            switch (iDictionaryID) {
                case 101:
                    ret = PAUL.LOADUserDict(dictnum, szUserDictFile);
                    break;
                case 400:
                    ret = VIOLETA.LOADUserDict(dictnum, szUserDictFile);
                    break;
                case 302:
                    ret = MISAKI.LOADUserDict(dictnum, szUserDictFile);
                    break;
                case 103:
                    ret = JULIE.LOADUserDict(dictnum, szUserDictFile);
                    break;
                case 301:
                    ret = SHOW.LOADUserDict(dictnum, szUserDictFile);
                    break;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }

        return ret;
    }

    @Override
    public int unloadUserDict(int iDictionaryID, int dictnum)
            throws VwException {
        // Only dictnum 0 or 1 gets through. For example, 2 or -1 returns -55 before any engine is
        // reached.
        if (dictnum > 1 || dictnum < 0)
            return -55;

        int ret = -55;
        try {
            switch (iDictionaryID) {
                case 101:
                    ret = PAUL.UNLOADUserDict(dictnum);
                    break;
                case 400:
                    ret = VIOLETA.UNLOADUserDict(dictnum);
                    break;
                case 302:
                    ret = MISAKI.UNLOADUserDict(dictnum);
                    break;
                case 103:
                    ret = JULIE.UNLOADUserDict(dictnum);
                    break;
                case 301:
                    ret = SHOW.UNLOADUserDict(dictnum);
                    break;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }

        return ret;
    }

    @Override
    public String getEngineVersion(int iDictionaryID) {
        return null;
    }

    /**
     * A non-positive ID returns at once, and a positive ID outside the five is ignored without
     * error. The four values go to the engine unchanged.
     */
    @Override
    public void setPitchSpeedVolumePause(int iDictionaryID, int pitch,
                                         int speed, int volume, int pause) throws VwException {
        if (iDictionaryID <= 0)
            return;

        try {
            switch (iDictionaryID) {
                case 101:    // Paul
                    PAUL.SetPitchSpeedVolumePause(pitch, speed, volume, pause);
                    break;
                case 400:    // Violeta
                    VIOLETA.SetPitchSpeedVolumePause(pitch, speed, volume, pause);
                    break;
                case 302:    // Misaki
                    MISAKI.SetPitchSpeedVolumePause(pitch, speed, volume, pause);
                    break;
                case 103:    // Julie
                    JULIE.SetPitchSpeedVolumePause(pitch, speed, volume, pause);
                    break;
                case 301:    // Show
                    SHOW.SetPitchSpeedVolumePause(pitch, speed, volume, pause);
                    break;
            }

        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Same dispatch as the pitch/speed setter: a non-positive or unknown ID changes nothing, and
     * time goes to the engine as given.
     */
    @Override
    public void setCommaPause(int iDictionaryID, int time) throws VwException {
        if (iDictionaryID <= 0)
            return;

        try {
            switch (iDictionaryID) {
                case 101:    // Paul
                    PAUL.SetCommaPause(time);
                    break;
                case 400:    // Violeta
                    VIOLETA.SetCommaPause(time);
                    break;
                case 302:    // Misaki
                    MISAKI.SetCommaPause(time);
                    break;
                case 103:    // Julie
                    JULIE.SetCommaPause(time);
                    break;
                case 301:    // Show
                    SHOW.SetCommaPause(time);
                    break;
            }

        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    @Override
    public void setContextPath(String str, int num) {
        if(str != null && str.length() == 0) ;
    }

    /**
     * Synthesizes wszInputText to a PCM buffer with the engine for the ID. Pitch, speed, volume,
     * pause and the per-ID dictionary index are read from VTGlobalConfig at call time, so changes
     * there apply to the next call. Because the method is static synchronized, only one thread at
     * a time synthesizes through it. Returns null for an unknown ID, or when the engine throws,
     * since the assignment never completes and the exception is caught.
     */
    public static  synchronized byte[] textToBuffer(int iDictionaryID, String wszInputText, int multipleFrameFlag) {
        byte pcWaveFileName[] = null;

        try {
            switch (iDictionaryID) {
                case 101:    // Paul
                    // The leading 0 and trailing -1 are fixed arguments passed identically to all
                    // five engines.
                    pcWaveFileName = PAUL.TextToBuffer(  0, wszInputText, multipleFrameFlag, VTGlobalConfig.getPitch(),
                                                        VTGlobalConfig.getSpeed(), VTGlobalConfig.getVolume(), VTGlobalConfig.getPause(), 
                                                        VTGlobalConfig.getDictidx(iDictionaryID), -1) ;
                    break;
                case 103:    // Julie
                    pcWaveFileName = JULIE.TextToBuffer( 0, wszInputText, multipleFrameFlag, VTGlobalConfig.getPitch(),
                    										VTGlobalConfig.getSpeed(), VTGlobalConfig.getVolume(), VTGlobalConfig.getPause(), 
                    										VTGlobalConfig.getDictidx(iDictionaryID), -1) ;
	                break;
	            case 301:    // Show
	                pcWaveFileName = SHOW.TextToBuffer( 0, wszInputText, multipleFrameFlag, VTGlobalConfig.getPitch(),
	                										VTGlobalConfig.getSpeed(), VTGlobalConfig.getVolume(), VTGlobalConfig.getPause(), 
	                										VTGlobalConfig.getDictidx(iDictionaryID), -1) ;
	                break;
                case 400:    // Violeta
                    pcWaveFileName = VIOLETA.TextToBuffer( 0, wszInputText, multipleFrameFlag, VTGlobalConfig.getPitch(),
                    											VTGlobalConfig.getSpeed(), VTGlobalConfig.getVolume(), VTGlobalConfig.getPause(), 
                    											VTGlobalConfig.getDictidx(iDictionaryID), -1) ;
                    break;
                case 302:    // Misaki
                	pcWaveFileName = MISAKI.TextToBuffer( 0, wszInputText, multipleFrameFlag, VTGlobalConfig.getPitch(),
                			VTGlobalConfig.getSpeed(), VTGlobalConfig.getVolume(), VTGlobalConfig.getPause(), 
                			VTGlobalConfig.getDictidx(iDictionaryID), -1) ;
                	break;
            }

            if(pcWaveFileName == null){
                String message = "speakerID(" + iDictionaryID + "), multiple frame flag(" + multipleFrameFlag + "), tts' pcm is NULL."; 
            }else{
                String message = "speakerID(" + iDictionaryID + "), multiple frame flag(" + multipleFrameFlag + "), tts' pcm size("+ (pcWaveFileName == null ? 0:pcWaveFileName.length) + ")";
            }
        } catch (Exception e) {
            String message = "in textToBuffer method" + e.toString();
        }

        return pcWaveFileName;
    }
}
