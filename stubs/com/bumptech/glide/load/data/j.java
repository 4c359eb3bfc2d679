// Stand-in for Glide's asset DataFetcher (R8 name).
package com.bumptech.glide.load.data;

public class j extends e_2 {
    public j(android.content.res.AssetManager assets, String path, int kind) {}
}
