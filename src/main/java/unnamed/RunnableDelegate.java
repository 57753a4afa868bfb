/*
 * Runnable adapter that calls execute() on the host's target when run.
 */
package unnamed;

class RunnableDelegate implements Runnable {
    final DelegateHost host;

    RunnableDelegate(DelegateHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.target.execute();
    }
}
