// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of the media store that SelectionSpec allows, in a grid; tapping picks or unpicks one,
 * up to maxSelectable; the button returns them as "extra_result_selection" (Uri) and "extra_result_selection_path".
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> picked = new ArrayList<>();
    private SelectionSpec spec;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();
        // Only the image and video tables are listed, newest first, in one grid; Matisse also
        // offers an album list and a preview, which this stub lacks.
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, Math.max(1, spec.spanCount)));
        grid.setAdapter(new GridAdapter());
        // spec.capture and captureStrategy are not read, so no camera cell appears as it would in
        // Matisse.
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        updateDone();
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void load(Uri table) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(table, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = Uri.withAppendedPath(table, String.valueOf(cursor.getLong(0)));
                if (allowed(uri, cursor.getString(2), cursor.getLong(3))) {
                    uris.add(uri);
                    paths.add(cursor.getString(1));
                }
            }
        } catch (RuntimeException e) {
            // no media store on this device: an empty grid
        }
    }

    private boolean allowed(Uri uri, String mimeType, long size) {
        boolean typeOk = false;
        for (MimeType type : spec.mimeTypeSet) {
            typeOk |= type.getMimeTypeName().equals(mimeType);
        }
        if (!typeOk) return false;
        if (spec.filters != null) {
            for (Filter filter : spec.filters) {
                if (!filter.accept(uri, mimeType, size)) return false;
            }
        }
        return true;
    }

    /**
     * Once maxSelectable items are picked, a tap on an unpicked one does nothing;
     * maxImageSelectable, maxVideoSelectable and mediaTypeExclusive, which Matisse applies, are
     * never read.
     */
    private void toggle(int position) {
        Integer boxed = position;
        if (picked.contains(boxed)) {
            picked.remove(boxed);
        } else if (picked.size() < spec.maxSelectable) {
            picked.add(boxed);
        }
        updateDone();
        if (spec.onSelectedListener != null) {
            List<Uri> u = new ArrayList<>();
            List<String> p = new ArrayList<>();
            for (int i : picked) {
                u.add(uris.get(i));
                p.add(paths.get(i));
            }
            spec.onSelectedListener.onSelected(u, p);
        }
    }

    private void updateDone() {
        done.setText(String.format("OK (%d/%d)", picked.size(), spec.maxSelectable));
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWithResult() {
        ArrayList<Uri> u = new ArrayList<>();
        ArrayList<String> p = new ArrayList<>();
        for (int i : picked) {
            u.add(uris.get(i));
            p.add(paths.get(i));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, u);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, p);
        // Always false: no original-size toggle is offered here, though Matisse shows one when
        // originalable is set.
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
        setResult(RESULT_OK, result);
        finish();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / Math.max(1, spec.spanCount);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(uris.get(position)).into(image);
            // A yellow frame marks a pick; Matisse's check mark, or its number when countable, is
            // not drawn.
            image.setBackgroundColor(picked.contains(position) ? Color.rgb(255, 214, 0) : Color.TRANSPARENT);
            image.setPadding(8, 8, 8, 8);
            image.setOnClickListener(v -> {
                toggle(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }
}
