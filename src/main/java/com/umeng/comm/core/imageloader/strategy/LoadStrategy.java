package com.umeng.comm.core.imageloader.strategy;

/**
 * Controls how many queued images are taken for loading at a time, and in what order.
 */
public interface LoadStrategy {

    public void setCapacity(int capacity);

    public int getCapacity();

    /**
     * The preload count is stored by the implementations; whether it is used is up to each
     * strategy.
     */
    public void setPreloadCount(int count);

    public int getPreloadCount();

    /**
     * Load the waiting images, and remove them from the loader's list
     */
    public void load();

}
