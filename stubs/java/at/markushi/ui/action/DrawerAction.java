// A small replacement for the android-ui library's DrawerAction, which no registry serves as a jar:
// three horizontal bars.
package at.markushi.ui.action;

public class DrawerAction extends Action {
    public DrawerAction() {
        super(0.2f, 0.3f, 0.8f, 0.3f,
                0.2f, 0.5f, 0.8f, 0.5f,
                0.2f, 0.7f, 0.8f, 0.7f);
    }
}
