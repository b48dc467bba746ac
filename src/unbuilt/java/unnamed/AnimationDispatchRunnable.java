/*
 * Runs one batch of queued item animations on an ItemAnimator, with kind choosing the batch type.
 * Kind 0 treats items as ChangeInfo moves and animates each view's translation back to zero, while
 * any other kind treats items as ItemViewHolder additions and fades each view to full alpha. Each
 * holder is added to the animator's matching animation list before its animation starts. The
 * listener for each animation receives the holder, view and animator. After every item is started,
 * the batch list is emptied and removed from the animator's pending list.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationDispatchRunnable implements Runnable {
  /**
   * 0 selects the move batch; every other value selects the fade-in batch.
   */
  public final byte kind;
  public final ItemAnimator animator;
  public final ArrayList items;

  public AnimationDispatchRunnable(ItemAnimator itemAnimator, ArrayList arrayList, byte b){
    this.kind = b;
    this.animator = itemAnimator;
    this.items = arrayList;
  }

  @Override
  public final void run(){
      byte b = this.kind;
      ArrayList changedItems = this.items;
      // Each branch loops until the iterator is exhausted and returns from inside the loop, so
      // case 0 never falls into default.
      switch(b) {
          case 0:
              Iterator it = changedItems.iterator();
              while (true) {
                  if (!it.hasNext()) {
                      changedItems.clear();
                      this.animator.movesList.remove(changedItems);
                      return;
                  }
                  ChangeInfo changeInfo = (ChangeInfo) it.next();
                  ItemViewHolder holder = changeInfo.holder;
                  int fromX = changeInfo.fromX;
                  int fromY = changeInfo.fromY;
                  int toX = changeInfo.toX;
                  int toY = changeInfo.toY;
                  ItemAnimator itemAnimator = this.animator;
                  View view = holder.itemView;
                  // Deltas come from the recorded positions, e.g. fromX 10 and toX 40 give deltaX
                  // 30. A zero delta leaves that axis unanimated, and both deltas are passed to
                  // the listener.
                  int deltaX = toX - fromX;
                  int deltaY = toY - fromY;
                  if (deltaX != 0) {
                      view.animate().translationX(0.0f);
                  }
                  if (deltaY != 0) {
                      view.animate().translationY(0.0f);
                  }
                  ViewPropertyAnimator moveAnimation = view.animate();
                  itemAnimator.moveAnimations.add(holder);
                  moveAnimation.setDuration(itemAnimator.moveDuration).setListener(new MoveAnimatorListener(itemAnimator, holder, deltaX, view, deltaY, moveAnimation)).start();
              }
          default:
                Iterator it2 = changedItems.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        changedItems.clear();
                        this.animator.additionsList.remove(changedItems);
                        return;
                    }
                    ItemViewHolder holder2 = (ItemViewHolder) it2.next();
                    ItemAnimator itemAnimator2 = this.animator;
                    View oldView2 = holder2.itemView;
                    ViewPropertyAnimator oldViewAnimation2 = oldView2.animate();
                    itemAnimator2.addAnimations.add(holder2);
                    oldViewAnimation2.alpha(1.0f).setDuration(itemAnimator2.addDuration).setListener(new FadeAnimatorListener(itemAnimator2, holder2, oldView2, oldViewAnimation2)).start();
                }
        }
  }
}
