package unnamed;

/**
 * Holds a settable TreeNode. resolve returns null unless an implementer overrides it.
 */
public interface NodeSource {
    TreeNode getNode();

    void setNode(TreeNode node);

    default TreeNode resolve(TreeNode current, TreeNode own, TreeNode parent) {
        return null;
    }
}
