/*
 * One matched text range, start inclusive and end exclusive, plus data in tag for the converter
 * that found it.
 */
package com.ixvavex.util.converter;

public class ConverterInfo {
    public int start;
    public int end;
    public Object tag;
    public ConverterInfo(){
    }
    public ConverterInfo(int s,int e){
        start=s;
        end=e;
    }
}
