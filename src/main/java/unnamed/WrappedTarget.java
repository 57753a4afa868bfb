/*
 * TargetRegistry target that holds a Delegate in a public final field.
 */
package unnamed;

public class WrappedTarget implements TargetRegistry.Target {
    public final Delegate target;

    public WrappedTarget(Delegate target) {
        this.target = target;
    }
}
