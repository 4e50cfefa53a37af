/*
 * An event target whose perform call counts its invocations in performed, starting at zero.
 */
package dispatch;

public final class Action {
    public final int kind;
    public int performed;

    public Action(int kind) {
        this.kind = kind;
    }

    public final void perform() {
        this.performed++;
    }
}
