/*
 * Feeds a RecyclerView with one row per DocumentPojo followed by one footer row. Each document row
 * shows the document's name and, when the document has a file, a centre-cropped circular image of
 * that file. The list is kept as the caller's reference, so the caller must notify the adapter
 * after changing it. Taps on document rows go to the constructor's onRowClickListener as adapter
 * positions.
 */
package com.prinoria.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.prinoria.driver.R;
import com.prinoria.driver.model.DocumentPojo;

import java.util.List;

public class AddDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DocumentPojo> documentPojos;
    private int selectCount = 0;
    private onRowClickListener onRowClickListener;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public AddDocumentAdapter(Context mContext, AddDocumentAdapter.onRowClickListener onRowClickListener, List<DocumentPojo> documentPojos) {
        this.mContext = mContext;
        this.onRowClickListener = onRowClickListener;
        this.documentPojos = documentPojos;
    }

    public int getSelectCount() {
        return selectCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer inflates row_dummy into a holder with no bound views and no click listener.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_dummy, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_add_document, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer holder fails this check, so nothing is bound for it and documentPojos.get is
        // never called with index size().
        if (holder instanceof ViewHolder) {
            final ViewHolder addDocEntryViewHolder = (ViewHolder) holder;
            final DocumentPojo mDocInfo = documentPojos.get(position);
            addDocEntryViewHolder.tvDocName.setText(mDocInfo.getDocument_name());
            // With no file, no image load is started for this row, and a recycled row's image or
            // pending load is cleared back to the layout's icon.
            if (mDocInfo.getFile() != null)
                Glide.with(mContext)
                        .load(mDocInfo.getFile())
                        .asBitmap()
                        .centerCrop()
                        .into(new ImageViewTarget<Bitmap>(addDocEntryViewHolder.ivDoc) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Overriding setResource replaces Glide's plain bitmap display:
                                // the cropped bitmap is wrapped in a drawable clipped to a circle
                                // before it is shown.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                addDocEntryViewHolder.ivDoc.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            else {
                Glide.clear(addDocEntryViewHolder.ivDoc);
                addDocEntryViewHolder.ivDoc.setImageResource(R.drawable.icon_document);
            }
        }


    }


    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still gives a count of 1 and shows only
        // the footer.
        return documentPojos.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 documents, positions 0 to 2 are document rows and position 3 is the footer.
        if (position == documentPojos.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivDoc)
        ImageView ivDoc;
        @BindView(R.id.tvDocName)
        TextView tvDocName;


        public ViewHolder(View itemView) {
            super(itemView);
            // bind fills ivDoc and tvDocName through AddDocumentAdapter$ViewHolder_ViewBinding
            // before the listener below is attached.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is
                    // tapped during a pending data change, and that value is passed on unchanged.
                    onRowClickListener.selectPos(getAdapterPosition());
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped document row.
     */
    public interface onRowClickListener {
        void selectPos(int pos);
    }
}
