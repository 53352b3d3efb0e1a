/*
 * Bridges Java to a native reverb engine loaded from the auraj library, whose per-instance state
 * sits behind the context handle, and keeps Java-side preset tables of 20 floats each. Each table
 * follows the PRESET_OPTION_* index order, so entry i is the value passed to setOption(i, ...).
 * setPresetOptions2 selects a table by preset id and writes it into the engine between two native
 * resets. The user preset in mCustom1PresetOption is static and shared by every instance, and it
 * is read from and written to Configure as a comma-separated string.
 */
package com.ixvavex.audio;

import com.ixvavex.Configure;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

public class Reverber {
    public static final String TAG="Reverber";
	
	public static final int REVERBER_SOX=0;
	public static final int REVERBER_SIMPLE_TANK=1;
	
	/**
	 * Instances built through the two-argument constructor use this type, the simple tank (1).
	 */
	public static final int DEFAULT_TYPE=REVERBER_SIMPLE_TANK;
	
	public static final int PRESET_NONE=-1;
	/**
	 * PRESET_BEGIN, PRESET_DEFAULT and PRESET_STUDIO all equal 0, so they select the same table
	 * row. The BEGIN..END range covers 0 to 4, which leaves TOP and GOD outside it.
	 */
	public static final int PRESET_BEGIN=0;
	public static final int PRESET_DEFAULT=0;
	public static final int PRESET_STUDIO=0;
	public static final int PRESET_KARAOKE=1;
	public static final int PRESET_CONCERT=2;
	public static final int PRESET_THEATER=3;
	public static final int PRESET_PROFESSIONAL=4;
	public static final int PRESET_END=4;
	public static final int PRESET_TOP=5;
	public static final int PRESET_GOD=6;
	public static final int PRESET_CUSTOM1=7;// user custom option
	/**
	 * Ids 11 to 19 select the separate mCustom* tables in setPresetOptions2. Ids 8 to 10 have no
	 * constant and fall back to the PRESET_THEATER row.
	 */
	public static final int PRESET_JUCHANG=11;
	public static final int PRESET_CHANGJIANG=12;
	public static final int PRESET_CD=13;
	public static final int PRESET_GESHEN=14;
	public static final int PRESET_YOUYUAN=15;
	public static final int PRESET_JIAOTANG=16;
	public static final int PRESET_QINFANG=17;
	public static final int PRESET_CIXING=18;
	public static final int PRESET_YINYUETING=19;
	
	/**
	 * Each option index is both a position in a preset table and the index handed to the native
	 * setOption/getOption.
	 */
	public static final int PRESET_OPTION_RSFACTOR=0;
	public static    final int PRESET_OPTION_MIN=0;
	
	
    public static final int PRESET_OPTION_WIDTH=1;
    public static final int PRESET_OPTION_DRY=2;
    public static final int PRESET_OPTION_WET=3;
    public static final int PRESET_OPTION_PREDELAY=4;
    public static final int PRESET_OPTION_RT60=5;
    public static final int PRESET_OPTION_IDIFFUSION1=6;

    public static final int PRESET_OPTION_IDIFFUSION2=7;
    public static final int PRESET_OPTION_DIFFUSION1=8;
    public static final int PRESET_OPTION_DIFFUSION2=9;
    public static final int PRESET_OPTION_INPUTDAMP=10; 
    public static final int PRESET_OPTION_DAMP=11; 
    
    public static final int PRESET_OPTION_OUTPUTDAMP=12; 
    public static final int PRESET_OPTION_SPIN=13;
    public static final int PRESET_OPTION_SPINDIFF=14;
    public static final int PRESET_OPTION_SPINLIMIT=15; 
    public static final int PRESET_OPTION_WANDER=16; 
    
    public static final int PRESET_OPTION_DCCUTFREQ=17; 
    public static final int PRESET_OPTION_MNOISE1=18; 
    public static final int PRESET_OPTION_MNOISE2=19; 
    
    
    /**
     * Preset tables hold 20 entries (indices 0 to 19), so loading a preset never writes index 20,
     * the value shared by PRESET_OPTION_MAX and PRESET_OPTION_SIZEFACTOR. PRESET_OPTION_TOTAL
     * counts 21 slots.
     */
    public static final int PRESET_OPTION_MAX=20; 
    public static final int PRESET_OPTION_TOTAL=(PRESET_OPTION_MAX+1); 
    public static final int PRESET_OPTION_SIZEFACTOR=PRESET_OPTION_MAX;

    
    /**
     * Rows are indexed by preset id 0 to 6. Row 3 (PRESET_THEATER) holds only zeros and is also
     * used for every unmatched id. Example: the KTV row gives WIDTH 1, DRY 0, WET -15, PREDELAY
     * -15 and RT60 2.0.
     */
    private static final float PRESET_OPTIONS[][]={
    	
 
    		{//studio
    		1,1,0,-17,-15,1.5f,0.75f,0.625f,0.2f,0.1f, 20000.0f,4000.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
        	},


    		{//KTV
    		1,1,0,-15,-15,2.0f,0.75f,0.625f,0.2f,0.1f, 20000.0f,5000.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
        	},
        	
    		{//concert
        		1,1,0,-19,-11,0.99f,0.75f,0.625f,0.21f,0.1f, 20000.0f,5000.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
        	},
    		{//default
    			0,0,0,0,0,0,0,0,0,0, 0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f
            },
    		{//Professional
    			1,1,0,-26,52,2.84f,0.75f,0.625f,0.21f,0.16f, 20000.0f,5000.0f,3751.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
            },

    		{//top
    			1,0.98f,0,-24,5,0.87f,0.75f,0.625f,0.2f,0.16f, 20000.0f,5000.0f,3630.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
            },
    		{//god
    			1,1.61f,-2,-28,0,2.63f,0.75f,0.625f,0.49f,0.16f, 20000.0f,5000.0f,4540.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
            },
    };
    
    /**
     * Starts with the same values as the concert row. It is public and static, and
     * initCustomPresetOptionArray replaces it as a whole.
     */
    public static float[] mCustom1PresetOption={//custom1
		1,1,0,-19,-11,0.99f,0.75f,0.625f,0.21f,0.1f, 20000.0f,5000.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
	};

    public static void initCustomPresetOptionArray(){
    	// Parsed with the same comma separator that saveCustomPresetOptionArray writes, so a saved
    	// preset reads back in the same order.
    	float[] option=TextUtil.splitFloats(Configure.ins().getReverCustom1(), ",");
    	
    	// Only a list of at least 20 values replaces the current array; a shorter one leaves it
    	// unchanged. A longer list is kept whole, so its extra entries reach setOption at indices
    	// 20 and up.
    	if(option.length>19){
    		mCustom1PresetOption=option;
    	}
    }
    
    public static void saveCustomPresetOptionArray(){
    	String str=ArrayUtil.toString(mCustom1PresetOption,",");
    	Configure.ins().setReverCustom1(str);
    }
    
    
    //===================customer===========================
    

private static final float[] mCustomJuchang={//juchang
	1f,1.3f,0,-11,-39,1.5f,0.75f,0.625f,0.1f,0.1f, 20000.0f,1421.1f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
	};


/**
 * Like mCustomJuchang and the tables below, this table uses the 20-index layout. Across these
 * customer tables, values differ only at indices 1 to 5 (WIDTH to RT60), 8 (DIFFUSION1) and 11
 * (DAMP).
 */
private static final float[] mCustomChangjiang={//changjiang
	1f,1.5f,-1,-12,-28,2f,0.75f,0.625f,0.3f,0.1f, 20000.0f,3657f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};

private static final float[] mCustomCD={//CD
	1f,1.2f,2,-13,58,2.3f,0.75f,0.625f,0.1f,0.1f, 20000.0f,596f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};

private static final float[] mCustomGeshen={//geshen
	1f,1.3f,-1,-14.5f,5.6f,2.5f,0.75f,0.625f,0,0.1f, 20000.0f,904,20000,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};



private static final float[] mCustomYouyuan={//youyuan
	1f,1f,0,-14.1f,10,1.5f,0.75f,0.625f,0.3f,0.1f, 20000.0f,4000.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};
private static final float[] mCustomJiaotang={//jiaotang 
	1f,1f,1,-16.2f,51.8f,2.6f,0.75f,0.625f,0.2f,0.1f, 20000.0f,2754.4f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};
private static final float[] mCustomQinfang={//qinfang 
	1f,1f,0,-26,-1.5f,0.1f,0.75f,0.625f,0,0.1f, 20000.0f,0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};

private static final float[] mCustomCixing={//cixing
	1f,1.5f,0,-25,6,3.2f,0.75f,0.625f,0.2f,0.1f, 20000.0f,684.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
};



private static final float[] mCustomYinyueting={//yinyueting
	1f,1f,0,-16,28,4f,0.75f,0.625f,0.1f,0.1f, 20000.0f,2078.0f,20000.0f,0.72f,0.11f,10.0f,0.4f,4.0f,0.05f,0.03f
	};

	
	// Load the shared library.
    static{
    	// Runs once when the class is first initialized, so the native methods are bound before
    	// any instance exists.
    	System.loadLibrary("auraj");
    }


    // native handle, managed by the native side
    private long context;
    
    /**
     * Builds the native engine with DEFAULT_TYPE; the int that createWithType returns is not kept.
     */
    public Reverber(int sample_rate,int channels){
    	createWithType(sample_rate,channels,DEFAULT_TYPE);
    }
    
    public native int  createWithType(int sample_rate,int channels,int type);
    
    public native int  create(int sample_rate,int channels);
    
    public native int process(float[] inBuff,float[] outBuff,int frameNum);
    
    public native int setOption(int index,float value);
    
    public native float getOption(int index);
    
    public native int reset();
    
    public native int close();

    private native int setPresetOptions(int option);
   
    /**
     * Ids 7 and 11 to 19 map to their own tables, and ids 0, 1, 2, 4, 5 and 6 map to the
     * PRESET_OPTIONS row of the same number. Everything else, including PRESET_NONE and
     * PRESET_THEATER, maps to row 3. The method returns 0 whatever the native calls report.
     */
    public int setPresetOptions2(int option){
    	LogUtils.d(TAG, "mIsReverChanged");
    	
    	float preset[];
    	if(option==PRESET_CHANGJIANG){
    		preset=mCustomChangjiang;
    	}else if(option==PRESET_JUCHANG) {
    		preset=mCustomJuchang;
    	}else if(option==PRESET_CD) {
    		preset=mCustomCD;
    	}else if(option==PRESET_GESHEN) {
    		preset=mCustomGeshen;
    	}else if(option==PRESET_YOUYUAN) {
    		preset=mCustomYouyuan;
    	}else if(option==PRESET_JIAOTANG) {
    		preset=mCustomJiaotang;
    	}else if(option==PRESET_QINFANG) {
    		preset=mCustomQinfang;
    	}else if(option==PRESET_CIXING) {
    		preset=mCustomCixing;
    	}else if(option==PRESET_YINYUETING) {
    		preset=mCustomYinyueting;
    	}else if(option==PRESET_CUSTOM1) {
    		// Uses the shared array itself, so changes to mCustom1PresetOption take effect on the
    		// next call.
    		preset=mCustom1PresetOption;
    	}else if(option==PRESET_KARAOKE||option==PRESET_STUDIO||option==PRESET_CONCERT||option==PRESET_PROFESSIONAL||option==PRESET_TOP||option==PRESET_GOD) {
    		preset=PRESET_OPTIONS[option];
    	}else {
    		preset=PRESET_OPTIONS[PRESET_THEATER];
    	}
    	
    	
    	
    	// The native reset runs before and after the writes. Between the two resets each entry i
    	// goes to setOption(i, value); for PRESET_KARAOKE, for example, setOption(5, 2.0f) sets
    	// RT60.
    	reset();
		
		int len=preset.length;
		int i;
    	for(i=0;i<len;i++){
    		setOption(i,preset[i]);
    	}
    	
    	reset();
    	return 0;
    }

	@Override
    protected void finalize() throws Throwable {
        // Releases the native engine when the object is finalized, before the superclass finalizer
        // runs.
        close();
        super.finalize();
    }
	
	

}
