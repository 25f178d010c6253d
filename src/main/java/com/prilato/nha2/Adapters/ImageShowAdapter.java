/*
 * Shows captured images in a RecyclerView by loading each CapturedImages entry's localPath into
 * the row's ImageView with Glide. The list is kept by reference, and its size sets the row count.
 */
package com.prilato.nha2.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Questions.CapturedImages;
import com.prilato.nha2.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ImageShowAdapter extends RecyclerView.Adapter<ImageShowAdapter.ViewHolder> {

    private Context mcontext;
    private ArrayList<CapturedImages> image;
    private String from_name;
    private String activity_name;


    public ImageShowAdapter(Context mcontext, ArrayList<CapturedImages> list, String from_name, String activity_name) {

        this.image = list;
        this.mcontext = mcontext;
        this.from_name = from_name;
        this.activity_name = activity_name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_show_row_view, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Glide loads asynchronously into the view and ties the request to mcontext's
            // lifecycle. DiskCacheStrategy.ALL caches both the source data and the transformed
            // result on disk, so rebinding the same path can be served from cache. Any exception
            // thrown while starting the load is printed, and the row gets no new image.
            Glide.with(mcontext).load(image.get(position).localPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.camera_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return image.size();
    }


    /**
     * Looks up the image view and the delete icon once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView camera_view, iv_delete;


        public ViewHolder(View itemView) {
            super(itemView);

            camera_view = itemView.findViewById(R.id.camera_view);

            iv_delete = itemView.findViewById(R.id.iv_delete);

        }

    }
}
