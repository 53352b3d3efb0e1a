/* Stand-in for the Zego Express SDK (not served by any registry): a stream mixing task (inputs, outputs and audio settings). */
package im.zego.zegoexpress.entity;

import java.util.ArrayList;

import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;

public class ZegoMixerTask {
    public String taskID;
    public ArrayList<ZegoMixerInput> inputList = new ArrayList<>();
    public ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
    public ZegoMixerAudioConfig audioConfig = new ZegoMixerAudioConfig();
    public boolean enableSoundLevel;
    public ZegoStreamAlignmentMode streamAlignmentMode = ZegoStreamAlignmentMode.NONE;

    public ZegoMixerTask(String taskID) {
        this.taskID = taskID;
    }

    public void setInputList(ArrayList<ZegoMixerInput> inputList) {
        this.inputList = inputList;
    }

    public void setOutputList(ArrayList<ZegoMixerOutput> outputList) {
        this.outputList = outputList;
    }

    public void setAudioConfig(ZegoMixerAudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void enableSoundLevel(boolean enable) {
        this.enableSoundLevel = enable;
    }

    public void setStreamAlignmentMode(ZegoStreamAlignmentMode mode) {
        this.streamAlignmentMode = mode;
    }
}
