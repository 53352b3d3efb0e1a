/*
 * Abstract view holder that adds context access, child-view lookup and resource and formatting
 * helpers around itemView. Subclasses implement bindData to fill the holder for a given position.
 */
package com.ixvavex.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder extends RecyclerView.ViewHolder{

    public BaseHolder(View itemView) {
        super(itemView);
    }

    protected Context getContext(){
        return itemView == null ? null : itemView.getContext();
    }

    protected <T extends View> T findViewWithId(int id){
        return itemView.findViewById(id);
    }

    protected int getColor(int id){
        return getContext().getResources().getColor(id);
    }

    protected String getString(int id){
        return getContext().getResources().getString(id);
    }

    protected String getString(int id, Object ...format){
        return getContext().getResources().getString(id, format);
    }

    protected String formatString(String format, Object ...args){
        // No Locale is passed, so the default locale formats the arguments.
        return String.format(format, args);
    }

    public abstract void bindData(int position);
}
