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

	@Test
	public void treeFromAFlatList() {
		Node leaf = new Node(3, 2L), child = new Node(2, 1L), root = new Node(1, null), orphan = new Node(4, 99L);
		List tree = new CityDAO().adjustRecursiveList(Arrays.asList(leaf, child, root, orphan), "parentId", "parent", "children");
		assertEquals(Arrays.asList(root, orphan), tree);
		assertEquals(Arrays.asList(child), root.getChildren());
		assertEquals(Arrays.asList(leaf), child.getChildren());
		assertSame(child, leaf.getParent());
	}
}
