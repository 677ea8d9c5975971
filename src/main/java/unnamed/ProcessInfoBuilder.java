/*
 * Collects the fields for a ProcessInfo. initializationBits records which primitive fields were
 * set: 1 for pid, 2 for importance and 4 for defaultProcess. build succeeds only when all three
 * bits are set and processName is non-null; otherwise it reports every missing name and returns
 * null.
 */
package unnamed;

public final class ProcessInfoBuilder {
    /**
     * Callers must set these bits themselves when they assign the matching field, since the fields
     * are public and nothing here sets the bits.
     */
    public byte initializationBits;
    public boolean defaultProcess;
    public int importance;
    public String processName;
    public int pid;

    public ProcessInfoBuilder() {
    }

    public final ProcessInfo build() {
        // 7 means all three bits are set. For example, bits 5 with a null name report "
        // processName importance" and return null.
        if (this.initializationBits != 7 || this.processName == null) {
            StringBuilder sb = new StringBuilder();
            if (this.processName == null) {
                sb.append(" processName");
            }
            if ((this.initializationBits & 1) == 0) {
                sb.append(" pid");
            }
            if ((this.initializationBits & 2) == 0) {
                sb.append(" importance");
            }
            if ((this.initializationBits & 4) == 0) {
                sb.append(" defaultProcess");
            }
            ErrorReporter.report("Missing required properties:".concat(String.valueOf(sb)));
            return null;
        }
        // Field order differs from the constructor: name, pid, importance, then defaultProcess.
        return new ProcessInfo(this.processName, this.pid, this.importance, this.defaultProcess);
    }
}
