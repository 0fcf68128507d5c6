/*
 * Exercises the folder helper against a repository started from the application context before
 * each test and closed after it. The callback records each created folder as "name@index" in
 * bootstrapped, so the tests can check what was made and in which order. The cases cover creating
 * a slashed path once, finding it again from a list, a create-false miss, and strict mode keeping
 * a whole path as one folder name.
 */
package net.pelritra.e2ess.folder_hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alfresco.model.ContentModel;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class FolderHierarchyHelperImplTest {

	ClassPathXmlApplicationContext context;
	FolderHierarchyHelper helper;
	ServiceRegistry serviceRegistry;
	NodeService nodeService;
	NodeRef companyHome;
	/**
	 * Only the callback adds to this, so its size counts the folders actually created.
	 */
	List<String> bootstrapped = new ArrayList<String>();

	FolderHierarchyHelper.FolderBootstrapCallback callback = (folder, path, index) ->
			bootstrapped.add(nodeService.getProperty(folder, ContentModel.PROP_NAME) + "@" + index);

	@Before
	public void startHost() {
		context = new ClassPathXmlApplicationContext("alfresco/application-context.xml");
		helper = context.getBean("folderHierarchyHelper", FolderHierarchyHelper.class);
		serviceRegistry = context.getBean("ServiceRegistry", ServiceRegistry.class);
		nodeService = serviceRegistry.getNodeService();
		companyHome = serviceRegistry.getNodeLocatorService().getNode("companyhome", null, null);
	}

	@After
	public void stopHost() {
		context.close();
	}

	@Test
	public void createsPathOnceAndFindsItAgain() {
		// The leading and doubled slashes are dropped, so exactly three folders are made, with
		// indices 0, 1 and 2.
		NodeRef folder = helper.getFolder(companyHome, "/a//b/c", callback);
		assertEquals(Arrays.asList("a@0", "b@1", "c@2"), bootstrapped);
		assertEquals("/app:company_home/cm:a/cm:b/cm:c", nodeService.getPath(folder).toPrefixString(serviceRegistry.getNamespaceService()));

		// The same path given as a list finds all three folders. The same node comes back and the
		// callback count stays at 3.
		assertEquals(folder, helper.getFolder(companyHome, Arrays.asList("a", "b", "c"), callback));
		assertEquals(3, bootstrapped.size());
		// x is missing under a and create is false, so null comes back and nothing is created.
		assertNull(helper.getFolder(companyHome, "a/x", false));
	}

	@Test
	public void strictTakesPathAsOneName() {
		// create and strict are both true, so one folder literally named "a/b" is made directly
		// under company home.
		NodeRef folder = helper.getFolder(companyHome, "a/b", callback, true, true);
		assertEquals(Arrays.asList("a/b@" + FolderHierarchyHelper.FolderBootstrapCallback.SINGLE_FOLDER), bootstrapped);
		assertEquals(companyHome, nodeService.getPrimaryParent(folder).getParentRef());
	}
}
