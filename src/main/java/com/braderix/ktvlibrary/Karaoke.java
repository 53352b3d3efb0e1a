/*
 * Wraps the native karaoke library by loading it and running setup and connection calls on one
 * background HandlerThread shared by all instances; the remaining native calls are exposed
 * directly. Native code reports events through onEvent, which reposts them to the creating thread.
 * dispatchEvent then decodes the byte payload into a PEventMessage and routes it to the registered
 * IKaraokeEventHandler. The constructor queues nativeInit before any later setAddrs or join
 * request, and the single thread runs posts in order, so initialization comes first. Events that
 * arrive while no handler is set are discarded.
 */
package com.braderix.ktvlibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixvavex.util.LogUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.conn.util.InetAddressUtils;

public final class Karaoke {

    /**
     * Song queue entries of this type come back from SyncSongList.
     */
    public static class MaixuInfo  {
        public int uid;
        public int songId;
        public int maixuId;
        public int times;
        public int leftTimes;
        public String info;

        @Override 
        public String toString() {
            return String.format("{ uid:%d, songId:%d, times:%d,leftTimes:%d maixuId:%d, info:%s }",
                uid, songId, times,leftTimes,maixuId, info);
        }
	}

    /**
     * Per-user PCM buffer returned by FetchPcmData; toString prints only the uid, not the audio
     * bytes.
     */
    public static class UserVoice  {
        public int uid;
        public byte[] pcm_data;
        @Override
        public String toString()
        {
            return String.format("{ uid:%d}",uid);
        }
    }

    /**
     * Audio format description returned by GetEncodeInfo.
     */
    public static class EncodeInfo  {
        public int channel;
        public int rate;
        public int pcmlength;
        @Override
        public String toString() {
            return String.format("{ channel:%d, rate:%d, pcmlength:%d }",
                channel, rate, pcmlength);
        }
    }

    /**
     * Static, so every Karaoke instance shares this one thread and its queue.
     */
    private static HandlerThread mNativeThread;
	/**
	 * The AtomicReference lets createNativeThread check for the Handler without locking, and it
	 * also serves as that method's lock object.
	 */
	private static AtomicReference<Handler> mNativeThreadHandler = new AtomicReference<Handler>();
    private Context mContext;
    private IKaraokeEventHandler mHandler;
    /**
     * Created on the constructing thread, so onEvent callbacks are posted to that thread's Looper;
     * constructing a Karaoke on a thread without a Looper fails here.
     */
    final Handler cwjHandler = new Handler();

	static {
        // Loads the native library when the class is first initialized, before any native method
        // can be called.
        System.loadLibrary("karaoke");
    }

    public Karaoke(Context ctx, boolean enablePureJavaMode) {
        LogUtils.e("RSING_SDK", "Karaoke init 0");
        mContext = ctx;

        // The thread must exist before runInNativeThread, which dereferences its Handler without a
        // null check.
        createNativeThread();
        // nativeInit runs asynchronously, so the constructor returns before initialization
        // finishes, and NativeReq swallows any failure.
        runInNativeThread(new NativeReq(new Runnable() {
            @Override
            public void run() {
                // The storage path may be null when the permission is missing; native code
                // receives it as is.
                nativeInit((Object) mContext, getDeviceId(),getAppStorageDir());
                LogUtils.e("RSING_SDK", "Agora voice engine initialized");
            }
        }));
        LogUtils.e("RSING_SDK", "Karaoke init 1");
    }

    public void setKaraokeEventHandler(IKaraokeEventHandler handler) {
        mHandler = handler;
    }

    /**
     * Builds a lowercase slash-separated string from build constants and the kernel version; it
     * identifies a hardware and OS build, so identical devices produce the same value.
     */
    public String getDeviceId() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MANUFACTURER);
        sb.append("/");
        sb.append(Build.MODEL);
        sb.append("/");
        sb.append(Build.PRODUCT);
        sb.append("/");
        sb.append(Build.DEVICE);
        sb.append("/");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("/");
        sb.append(System.getProperty("os.version"));
        
        String deviceId = sb.toString();
        
        return deviceId.toLowerCase();
    }

    /**
     * Returns /sdcard/<package name> only when READ_EXTERNAL_STORAGE is granted; with no context
     * or no permission it returns null.
     */
    private String getAppStorageDir() {
        if(mContext == null)
            return null;

        if (mContext.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            StringBuilder sb = new StringBuilder();
            sb.append("/sdcard");
            sb.append("/");
            sb.append(mContext.getApplicationInfo().packageName);
            return sb.toString();
        }else 
            LogUtils.d("RSING_SDK","read external storage is not granted");    
        return null;
    }
    
    public static String getSdkVersion() {
        return "0.8.2";
    }

    public void setAddrs(final String ktv_ip,final int ktv_port,final String stream_ip,final int stream_port,final String cache_ip,final int cache_port) {
        // All three addresses are set in one task, so native code has them all before any later
        // queued request such as join runs.
        runInNativeThread(new NativeReq(new Runnable() {
            @Override
            public void run() {
                SetServerAddr(ktv_ip, ktv_port);
                SetStreamAddr(stream_ip, stream_port);
                SetStreamCacheAddr(cache_ip, cache_port);
            }
        }));
    }

    public void join(final int uid,final String token,final int room_id) {
        // User info must be set before JoinRoom, so both run in that order within one
        // native-thread task.
        runInNativeThread(new NativeReq(new Runnable() {
            @Override
            public void run() {
                SetUserInfo(uid, token);
                JoinRoom(room_id);
            }
        }));
    }

    /**
     * These five setters are called only from the native-thread tasks in setAddrs and join.
     */
    private native void SetServerAddr(final String ip,final int port);
    private native void SetStreamAddr(final String ip,final int port);
    private native void SetStreamCacheAddr(final String ip,final int port);
    private native void SetUserInfo(final int uid,final String token);
    private native void JoinRoom(final int room_id);

    /**
     * The public natives run on the caller's thread rather than the native thread, so their order
     * relative to queued setAddrs or join tasks is not fixed.
     */
    public native void Record(final int onoff);
    public native void SendText(String info);
    public native void SendVoice(String voicefile,int targetId);
    public native void SendPCMData(byte[] data);
    public native void StopVoice();
    public native int GetState();
    public native void RequestSongInfo(int seqno,int tags,String info); 
    public native void CansongSong(int seqno); 
    public native int CanSing/*查询是否能唱歌*/();
    public native void UserLeaveRoom();
    public native void UpdateSingMode(int mode);
    public native void KickOffUser(int uid);
    public native void SetTopSong(int seq);
    public native void CancelKtvRoomAdmin(int uid);
    public native void SetKtvRoomAdmin(int uid); 

    public native int[] GetUseList(int pageno,int pagesize);
    public native int GetRoomId();
    public native int[] GetAdminList(); 
    public native MaixuInfo [] SyncSongList(); 
    public native int GetSingMode(); 
    public native int GetOwner(); // OwnerID 
    public native int GetUserCount(); //在线用户数
    public native int GetUid();
    public native UserVoice [] FetchPcmData();
    public native EncodeInfo GetEncodeInfo();

    // Called from native code; forwards the event to the thread that created this instance.
    private void onEvent(final int errorcode, final byte[] evt,final String msg) {
        // The event array is captured by reference and decoded later, on the thread that owns
        // cwjHandler.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                    dispatchEvent(errorcode, evt, msg);
           }
        };
        cwjHandler.post(r);
    }


	/**
	 * Every event is logged through onLogEvent; only errorcode 10000 with a non-null payload is
	 * decoded further. hasParams guards each array access, so an event with too few parameters is
	 * skipped without a callback, e.g. 10006 carrying three ints. Unknown event codes fall through
	 * the switch.
	 */
	private void dispatchEvent(final int errorcode, final byte[] evt,final String msg){
        if(mHandler == null)
            return;

        mHandler.onLogEvent(errorcode,msg);
        if(errorcode == 10000 && evt != null) {
            EventNative.PEventMessage p = new EventNative.PEventMessage();
            p.unmarshall(evt);

            switch(p.event){
                case 10001: if (hasParams(p, 2, 0)) mHandler.onJoinSuccess(p.para_int[0], p.para_int[1]); break;
                case 10002: if (hasParams(p, 1, 0)) mHandler.onAddUser(p.para_int[0]); break;
                case 10003: if (hasParams(p, 2, 0)) mHandler.onUserLeave(p.para_int[0], p.para_int[1]); break;
                case 10004: if (hasParams(p, 1, 0)) mHandler.onChangeSingMode(p.para_int[0]); break;
                case 10005: if (hasParams(p, 2, 1)) mHandler.onTextReceive(p.para_string[0], p.para_int[0],p.para_int[1]); break;
                // Four ints are required because the sequence number is read from index 3.
                case 10006: if (hasParams(p, 4, 1)) mHandler.onRequestSongRes(p.para_string[0],p.para_int[0],p.para_int[3]);  break;
                // As with 10006, the sequence number sits at index 3, so four ints are required.
                case 10007: if (hasParams(p, 4, 1)) mHandler.onSingSong(p.para_string[0],p.para_int[0],p.para_int[1],p.para_int[3]);  break;
                case 10008: if (hasParams(p, 2, 0)) mHandler.onCancelSong(p.para_int[0],p.para_int[1]);  break;
                case 10009: if (hasParams(p, 2, 0)) mHandler.onOpTopSong(p.para_int[0],p.para_int[1]);  break;
                case 10010: mHandler.onSyncOnlineUsers();  break;
                case 10011: if (hasParams(p, 2, 0)) mHandler.onKickOffUser(p.para_int[0], p.para_int[1]);  break;
                case 10012: mHandler.onSyncManagers();  break;
                case 10013: mHandler.onSyncRoomInfo();  break;
                case 10014: mHandler.onSyncSingList();  break;
            }
        }
    } 

    /**
     * A zero requirement skips the check for that array, so hasParams(p, 0, 0) is always true. For
     * example, a para_int of length 2 passes ints=2 but fails ints=4.
     */
    private static boolean hasParams(EventNative.PEventMessage p, int ints, int strings) {
        return (ints == 0 || (p.para_int != null && p.para_int.length >= ints))
                && (strings == 0 || (p.para_string != null && p.para_string.length >= strings));
    }

	private native void nativeInit(Object ctx,String deviceId,String cachedir);
	private native void destory();
    private native byte[] sendRquest(int dst,byte[] evt);

	/**
	 * Double-checked creation: the first get avoids locking once the Handler exists, and the
	 * second stops two racing callers from each starting a thread.
	 */
	private static void createNativeThread() {
		if (mNativeThreadHandler.get() == null) {
			synchronized (mNativeThreadHandler) {
				if (mNativeThreadHandler.get() == null) {
					mNativeThread = new HandlerThread("karaoke native");
					mNativeThread.start();
					Handler h = new Handler(mNativeThread.getLooper());
					mNativeThreadHandler.set(h);
				}
			}
		}
	}
	/**
	 * Wraps the task once more in NativeReq before posting to the shared looper; this throws
	 * NullPointerException if createNativeThread has not run.
	 */
	private static void runInNativeThread(Runnable run) {
        mNativeThreadHandler.get().post(new NativeReq(run));
	}
	
	/**
	 * Guards the shared looper: any Throwable from a task, including a native link error, is
	 * caught and discarded, so later queued tasks still run.
	 */
	private static class NativeReq implements Runnable {
		private Runnable mTask;

		public NativeReq(Runnable task) {
			mTask = task;
		}

		@Override
		public void run() {
			try {
                if( mTask != null) {
                    LogUtils.e("RSING_SDK Before", "rsing voice engine initialized");
                    mTask.run();
                    LogUtils.e("RSING_SDK after", "rsing voice engine initialized");
                }
			} catch (Throwable th) {
				// failures of native tasks are ignored
			}
		}
	}

    // The permission result is not used; the network type is always reported as unknown.
    public int getNetworkType() {
        mContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        return -1;
    }

    // Returns the first non-loopback IPv4 address packed little-endian into an int, or 0.
    public int getLocalHost() { 
        // Interfaces and their addresses are scanned in enumeration order, and the first match is
        // returned.
        try {

            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))  
            {  
                for (InetAddress inetAddress : Collections.list(ni.getInetAddresses())) 
                {  
                    // The host-address text check keeps IPv4 addresses only, so IPv6 entries are
                    // skipped.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress().toUpperCase()))  
                    {

                        byte[] addr = inetAddress.getAddress();  

                        if(addr != null && addr.length >= 4) {
                            int i0 = addr[0] & 0xFF;
                            int i1 = (addr[1] & 0xFF) << 8;
                            int i2 = (addr[2] & 0xFF) << 16;
                            int i3 = (addr[3] & 0xFF) << 24;
                            return i0 | i1 | i2 | i3;
                        }
                    }
                }
            }
        }catch (Exception e) {
            // no address could be read; fall through to 0
        } 
        return 0;
    }
}
