/*
 * Stand-in for ImageSelector's com.donkingliang.imageselector.entry.Image (not served by any
 * registry): one picture on the device, by its path.
 */
package com.donkingliang.imageselector.entry;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "Image{path='" + path + "'}";
    }
}
