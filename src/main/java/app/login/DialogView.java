/*
 * View contract that can show a titled message dialog.
 */
package app.login;

public interface DialogView extends BaseView {
    void showDialog(String title, String msg);
}
