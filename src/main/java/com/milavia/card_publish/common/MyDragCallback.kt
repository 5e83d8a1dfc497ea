/*
 * Validates drags in the photo grid and applies each allowed one by moving a single entry through
 * adjacent swaps. The same swaps are made on the images list and the urls list, and then the
 * adapter is told about the move. The two lists and the adapter come from the secondary
 * constructor; the no-argument constructor leaves both lists empty and no adapter set.
 */
package com.`milavia`.card_publish.common

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Drag-only callback for the photo grid. It reorders the same list object the adapter shows, so
 * positions in images match adapter positions, and the uploaded URLs of those photos with them.
 */
class MyDragCallback() : ItemTouchHelper.Callback() {
    private var dragFlags = 0
    private var swipeFlags = 0

    private var images: MutableList<PictureBean> = mutableListOf()
    private var urls: MutableList<String> = mutableListOf()
    private var adapter: PhotoAdapter? = null

    constructor(adapter: PhotoAdapter, images: MutableList<PictureBean>, urls: MutableList<String>) : this() {
        this.adapter = adapter
        this.images = images
        this.urls = urls
    }

    //是否允许拖动
    override fun isLongPressDragEnabled(): Boolean {
        // Returning false means a long press never starts a drag, so a drag only begins when
        // ItemTouchHelper.startDrag is called.
        return false
    }


    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The flags are fields, so for any other layout manager this returns the values kept from
        // an earlier grid call, or 0 if there was none.
        if (recyclerView.layoutManager is GridLayoutManager) {
            // 支持方向
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            // 不支持方向
            swipeFlags = 0
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition//得到拖动ViewHolder的position
        val toPosition = target.adapterPosition//得到目标ViewHolder的position

        //不允许交换位置
        if (images.size < 9 && (toPosition == images.size - 1 || images.size - 1 == fromPosition)) {
            return true
        }
        if (images.size == 9) {
            // With exactly nine entries, the last one is guarded only when its itemType is 0, so
            // nine real photos can all be reordered.
            if (images[images.size - 1].itemType == 0) {
                if (toPosition == images.size - 1 || images.size - 1 == fromPosition) {
                    return true
                }
            }
        }
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (i in fromPosition until toPosition) {
                Collections.swap(images, i, i + 1)
                Collections.swap(urls, i, i + 1)
            }
        } else {
            //分别把中间所有的item的位置重新交换
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(images, i, i - 1)
                Collections.swap(urls, i, i - 1)
            }
        }
        adapter?.notifyItemMoved(fromPosition, toPosition)

        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
    }


    //重写拖拽不需要实现的方法
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
