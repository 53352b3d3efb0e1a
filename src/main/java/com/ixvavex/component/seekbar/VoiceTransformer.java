/*
 * Formats a bar value as a signed millisecond label ten times the value, so 3 becomes "+30ms" and
 * -2 becomes "-20ms".
 */
package com.ixvavex.component.seekbar;

public class VoiceTransformer extends DiscreteSeekBar.NumericTransformer {
    @Override
    public String transformToString(int value){
        StringBuffer buffer = new StringBuffer();
        value = value*10;
        if (value>0) buffer.append('+');
        return buffer.append(value).append("ms").toString();
    }

    @Override
    public boolean useStringTransform(){
        return true;
    }

    @Override
    public int transform(int value){
        return value;
    }
}
