/*
 * Callbacks a drag-sortable grid makes on its data owner to reorder, remove, hide, promote or
 * refresh items.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.view;

public interface DragGridListener {
    public void reorderItems(int oldPosition, int newPosition);

    public void removeItem(int position);

    public void setHideItem(int hidePosition);

    public void nitifyDataRefresh();

    public void setItemToFirst(int position);
}
