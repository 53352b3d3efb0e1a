/*
 * Loads the face list from the FaceConfig2.dat config file into the shared ClientDataInfo instance
 * when the task runs.
 */
package com.ixvavex.task;

import com.ixvavex.AppApplication;
import com.ixvavex.model.ClientDataInfo;
import com.task.Task;

public class LoadFaceInfoTask extends Task
{
    public LoadFaceInfoTask()
    {
        super(TaskConst.LOAD_FACEINFO_TASK);
    }

	@Override
	public void doTask()
	{
	    ClientDataInfo.instance.getFaceList().loadConfigFile(AppApplication.getContext(), "FaceConfig2.dat");
	}

}
