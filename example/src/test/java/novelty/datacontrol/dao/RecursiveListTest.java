/*
 * Checks that adjustRecursiveList turns a flat list into a tree, using the property names given
 * for the parent id, the parent link and the child list. It returns only the nodes left without a
 * parent, and it must stop on cycles. The timeout fails the test after ten seconds rather than
 * letting a loop hang the build.
 */
package novelty.datacontrol.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import novelty.datacontrol.pojo.BasicPojo;
import novelty.example.CityDAO;

public class RecursiveListTest {

	public static class Node extends BasicPojo {
		private Long parentId;
		private Node parent;
		private List<Node> children = new ArrayList<Node>();

		Node(long id, Long parentId) {
			setId(id);
			this.parentId = parentId;
		}

		public Long getParentId() { return parentId; }
		public Node getParent() { return parent; }
		public void setParent(Node parent) { this.parent = parent; }
		public List<Node> getChildren() { return children; }
	}

	@Test(timeout = 10000)
	public void treeFromAFlatList() {
		// Children come before their parents in the list, and node 4 points at id 99, which is not
		// in the list; the orphan is still kept as a root, after the real root, and each child
		// gets its parent link set.
		Node leaf = new Node(3, 2L), child = new Node(2, 1L), root = new Node(1, null), orphan = new Node(4, 99L);
		List tree = new CityDAO().adjustRecursiveList(Arrays.asList(leaf, child, root, orphan), "parentId", "parent", "children");
		assertEquals(Arrays.asList(root, orphan), tree);
		assertEquals(Arrays.asList(child), root.getChildren());
		assertEquals(Arrays.asList(leaf), child.getChildren());
		assertSame(child, leaf.getParent());

		// A node that is its own parent stays a root. Of the two nodes that point at each other,
		// the first one listed becomes a root holding the other as its child.
		Node self = new Node(5, 5L), a = new Node(6, 7L), b = new Node(7, 6L);
		assertEquals(Arrays.asList(self, a), new CityDAO().adjustRecursiveList(Arrays.asList(self, a, b), "parentId", "parent", "children"));
		assertEquals(Arrays.asList(b), a.getChildren());
	}
}
