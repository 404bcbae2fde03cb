/*
 * Holds one tile's bitmap and title, both fixed when it is built, for GridAdapterActivity to read
 * each time it binds a tile.
 */
package com.elvenor.schoolrhyme;

import android.graphics.Bitmap;

/**
 * One grid tile: its picture and its title. Despite the name it is no Activity, only the values
 * that GridAdapterActivity shows.
 */
public class GridItemActivity
{
    private Bitmap image;
    private String title;

    public GridItemActivity(Bitmap image, String title)
    {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public String getTitle()
    {
        return title;
    }
}
