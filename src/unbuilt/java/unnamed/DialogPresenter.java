/*
 * Lets callers show or dismiss a presenter, check whether it is showing and get its MenuView.
 */
package unnamed;

public interface DialogPresenter {
    void dismiss();

    boolean isShowing();

    MenuView getMenu();

    void show();
}
