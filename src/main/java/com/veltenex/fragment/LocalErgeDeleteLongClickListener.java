/*
 * Long-pressing a song row deletes the file at folderPath plus the row's file name, shows a toast,
 * and then removes the name from the fragment's list and refreshes.
 */
package com.veltenex.fragment;

import android.view.View;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

import java.io.File;

class LocalErgeDeleteLongClickListener implements View.OnLongClickListener {

    private final LocalErgeFragment.LocalErgeAdapter adapter;
    private final int position;

    LocalErgeDeleteLongClickListener(LocalErgeFragment.LocalErgeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        File file = new File(adapter.fragment.folderPath + adapter.items.get(position));
        DeviceUtils.deleteRecursive(adapter.context, file);
        Toast.makeText(adapter.context, "真棒！学会一首啦", Toast.LENGTH_SHORT).show();
        // fileNames is the list the adapter shows, so this removal and notifyDataSetChanged keep
        // the rows in step with the files.
        adapter.fragment.fileNames.remove(position);
        adapter.notifyDataSetChanged();
        return true;
    }
}
