package com.gartaro.view;

/**
 * One entry of an image list response: its title and image address.
 */
public class ImageItem {

    public String title;
    public String image;
}
