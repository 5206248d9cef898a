package org.syvinix.trans;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the translator's start on the sample input and reads what it wrote to ./Tools.
 */
public final class TransTestUtil {

	/**
	 * Every lookup in all() matches names only in this namespace, so elements written in another
	 * namespace are never found.
	 */
	public static final Namespace PSI = Namespace.getNamespace("http://psi.hupo.org/mi/mif");
	/**
	 * Resolved against the working directory; translate() reads the translator's output from here.
	 */
	public static final File TOOLS = new File("Tools");

	private TransTestUtil() {
	}

	/**
	 * Copies the named sample files into a new folder of tmp, whose path holds no '.'.
	 */
	public static File examples(TemporaryFolder tmp, String... names) throws Exception {
		// A fresh folder on each call, because Files.copy without REPLACE_EXISTING throws when the
		// target already exists.
		File folder = tmp.newFolder();
		for (String name : names) {
			Files.copy(new File("examples", name).toPath(), new File(folder, name).toPath());
		}
		return folder;
	}

	/**
	 * Runs PSIMITrans.main on input with the given switches set to true; returns what it printed.
	 */
	public static String translate(File input, String... switchesOn) throws Exception {
		// Clears the previous run's output so later reads see only this run. Subfolders and names
		// starting with '.' are kept. Tools must exist, because listFiles gives null otherwise and
		// this loop throws.
		for (File f : TOOLS.listFiles()) {
			if (f.isFile() && !f.getName().startsWith(".")) {
				f.delete();
			}
		}
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Set before main runs and cleared in finally, so a switch never leaks into a later test,
		// even when main throws.
		for (String s : switchesOn) {
			System.setProperty(s, "true");
		}
		try {
			System.setOut(new PrintStream(printed, true));
			PSIMITrans.main(new String[] {input.getPath()});
		} finally {
			System.setOut(stdout);
			for (String s : switchesOn) {
				System.clearProperty(s);
			}
		}
		// Decoded with the platform default charset, as is log().
		return printed.toString();
	}

	public static Element read(File file) throws Exception {
		return new SAXBuilder().build(file).getRootElement();
	}

	public static Element output(String name) throws Exception {
		return read(new File(TOOLS, name));
	}

	public static String log(String name) throws Exception {
		return new String(Files.readAllBytes(new File(TOOLS, name).toPath()));
	}

	/**
	 * The elements at a '/'-separated path of PSI-MI element names below e.
	 */
	@SuppressWarnings("unchecked")
	public static List<Element> all(Element e, String path) {
		// Starts from e, and each path step replaces the list with the matching children. For
		// example, "entry/interactionList/interaction" goes from entrySet to entries to lists to
		// interactions. A step that matches nothing leaves an empty list.
		List<Element> found = new ArrayList<Element>();
		found.add(e);
		for (String name : path.split("/")) {
			List<Element> next = new ArrayList<Element>();
			for (Element f : found) {
				next.addAll(f.getChildren(name, PSI));
			}
			found = next;
		}
		return found;
	}

	public static Element one(Element e, String path) {
		List<Element> found = all(e, path);
		// The first match in document order, or null. text() throws on that null, so its path must
		// match.
		return found.isEmpty() ? null : found.get(0);
	}

	public static String text(Element e, String path) {
		return one(e, path).getTextTrim();
	}

	public static List<Element> interactions(Element entrySet) {
		return all(entrySet, "entry/interactionList/interaction");
	}

	/**
	 * The interaction whose BIND primaryRef is bindID, or null.
	 */
	public static Element interaction(Element entrySet, String bindID) {
		for (Element i : interactions(entrySet)) {
			// Every interaction must have xref/primaryRef, or this throws. Only the id is
			// compared, not the db.
			if (bindID.equals(one(i, "xref/primaryRef").getAttributeValue("id"))) {
				return i;
			}
		}
		return null;
	}

	/**
	 * The value of the attribute named name in e's attributeList, or null.
	 */
	public static String attribute(Element e, String name) {
		// The first attribute with that name wins.
		for (Element att : all(e, "attributeList/attribute")) {
			if (name.equals(att.getAttributeValue("name"))) {
				return att.getTextTrim();
			}
		}
		return null;
	}

	/**
	 * The references of an xref element, primaryRef first, as "db:id".
	 */
	@SuppressWarnings("unchecked")
	public static List<String> refs(Element e) {
		List<String> refs = new ArrayList<String>();
		// In document order, so primaryRef is first only when the file lists it first. e must have
		// an xref child. A missing attribute shows as "null".
		for (Element ref : (List<Element>) one(e, "xref").getChildren()) {
			refs.add(ref.getAttributeValue("db") + ":" + ref.getAttributeValue("id"));
		}
		return refs;
	}
}
