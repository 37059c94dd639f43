/*
 * Binds a list of AppCategory entries to RecyclerView rows, each showing the category name above a
 * CategoryFolder preview. Callers fill the list through getCategories and then refresh the
 * adapter. The listener must be set before any holders are created, because each holder hands it
 * to its folder only once, in its constructor.
 */
package com.ralrefen.openlauncher.al;

import a2.AppCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import helper.AppSettings;

import ga.ItemCategoryFolderBinding;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private ArrayList<AppCategory> categories = new ArrayList<>();
    private Context context;
    private CategoryFolder.CategoryFolderListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public void setListener(CategoryFolder.CategoryFolderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        AppCategory category = categories.get(pos);
        viewHolder.binding.name.setText(category.getName());
        viewHolder.binding.categoryFolder.setCategoryItem(category);
        // The folder colour is copied and the folder invalidated only when the setting differs
        // from what the folder already has, so unchanged colours skip the redraw.
        if (viewHolder.binding.categoryFolder.color != AppSettings.getInstance().getCategoryFolderColor()) {
            viewHolder.binding.categoryFolder.color = AppSettings.getInstance().getCategoryFolderColor();
            viewHolder.binding.categoryFolder.invalidate();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new CategoryViewHolder(ItemCategoryFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ItemCategoryFolderBinding binding;

        public CategoryViewHolder(ItemCategoryFolderBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // Holders copy the listener here, so a later setListener call never reaches holders
            // that already exist.
            binding.categoryFolder.setCategoryFolderListener(listener);
            binding.name.setTextColor(AppSettings.getInstance().getTextColor());
        }
    }
}
