/*
 * Shows a completed-task dialog for one NewcomerTask.Task passed through newInstance. It displays
 * the task name and lists the task's rewards vertically; the close and OK buttons both only
 * dismiss it.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.NewcomerTaskCompleteAdapter;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.utils.BundleGet;

/**
 * 体验任务完成对话框 - 任务完成时提示
 */
public class NewcomerTaskCompleteDialog extends BaseDialogFragment {

    /**
     * The key "newcomer_task" must match the one onViewCreated reads back.
     */
    public static NewcomerTaskCompleteDialog newInstance(NewcomerTask.Task data) {
        Bundle args = new Bundle();
        args.putSerializable("newcomer_task", data);
        NewcomerTaskCompleteDialog fragment = new NewcomerTaskCompleteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_task_complete, container, false);//从xml填充对话框的视图
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        // Reads back the task stored by newInstance; the name and rewards below are used without a
        // null check.
        NewcomerTask.Task data = new BundleGet(getArguments()).requireSerializable("newcomer_task", NewcomerTask.Task.class);
        ((TextView) view.findViewById(R.id.tv_task_name)).setText(data.getName());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The layout is vertical, so rewards stack one per row, in the order the list holds them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        NewcomerTaskCompleteAdapter adapter = new NewcomerTaskCompleteAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(data.getRewards());
    }
}
