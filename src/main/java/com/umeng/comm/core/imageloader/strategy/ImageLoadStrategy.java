package com.umeng.comm.core.imageloader.strategy;

import com.umeng.comm.core.imageloader.ImageLoader;
import com.umeng.comm.core.imageloader.ImageTask;

import java.util.LinkedList;
import java.util.List;

/**
 * The strategy for loading the images which reside in the loader's waiting list. The images are
 * taken out of that list by index and put into the loading queue.
 */
public abstract class ImageLoadStrategy implements LoadStrategy {

    /**
     * The strategy reads and changes the loader's waitingTasks directly, so both must be used from
     * the same thread.
     */
    ImageLoader loader;
    // The images which have been handed to the loader for loading.
    List<ImageTask> pending = new LinkedList<ImageTask>();
    /**
     * Defaults: 30 for capacity and 10 for preload. The setters apply no bounds.
     */
    int capacity = 30;// the max capacity
    int preloadCount = 10;

    public ImageLoadStrategy(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * get the size of the waiting list in the loader.
     * 
     * @return
     */
    protected int getLoaderSize() {
        // This is the loader's waiting list, not the pending list.
        return loader.waitingTasks.size();
    }

    /**
     * Take the element which at the index from the list and put the element to the loading queue
     * 
     * @param index
     */
    protected void takeAt(int index) {
        // index must be within 0 to size-1, or get throws. The task stays in waitingTasks until
        // releasePending runs.
        ImageTask task = loader.waitingTasks.get(index);
        loader.loadImage(task);
        pending.add(task);
    }

    /**
     * Remove the taken images from the loader's waiting list, otherwise, they would be loaded
     * duplicated
     */
    protected void releasePending() {
        // Must run after all the takeAt calls; removing inside the loop would shift the indices
        // still to be read.
        loader.waitingTasks.removeAll(pending);
        pending.clear();
    }


    @Override
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    @Override
    public int getPreloadCount() {
        return preloadCount;
    }
}
