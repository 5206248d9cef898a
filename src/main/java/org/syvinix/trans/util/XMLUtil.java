/*
 * Parses XML files through a JDOM SAXBuilder backed by the Xerces parser, builds dotted element
 * paths, writes trees out as pretty-printed XML, and finds elements in a JDOM tree from the dotted
 * full names that XMLElementInfo.getByName returns. The getDepth and getElement methods choose
 * among those full names by testing whether they contain a parent name as a substring. getElement
 * then walks the chosen path down from a segment index through getTargetChildren. The shared
 * static builder is replaced on every read, and lookup problems are printed to System.err rather
 * than thrown.
 */
package org.syvinix.trans.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.valmevel.dw.util.GenUtil;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 
 * This is a helper class for any XML related
 * activity.
 * 
 */
public final class XMLUtil {
	
	/**
	 * Prefix, namespace URI and attribute name for the XML Schema instance schemaLocation
	 * attribute.
	 */
	public static final String XSI_NAME = "xsi";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String SCHEMA_LOC_ATT = "schemaLocation";
	
	public static final String XML_FILE_SUFFIX = ".xml";
	/**
	 * Constant Indicates the default parser.
	 */
	public static final String DEF_PARSER =
			"org.apache.xerces.parsers.SAXParser";
	/**
	 * Constant for the Xerces parser.
	 */
	public static final String XERCES_PARSER =
			"org.apache.xerces.parsers.SAXParser";

	/**
	 * The Xerces feature and property names below are all built on this common URI prefix.
	 */
	private static final String PREFIX_XERCES = "http://apache.org/xml/";
	public static final String CONT_FATAL_FEATURE_XERCES = PREFIX_XERCES + "features/continue-after-fatal-error";
	public static final String DYNAMIC_CHECK_FEATURE_XERCES = PREFIX_XERCES + "features/validation/dynamic";
	public static final String BUF_PROP_XERCES = PREFIX_XERCES + "properties/input-buffer-size";


	private static PrintWriter log;
	/**
	 * Holds the builder from the most recent readSchemaBasedXML call, which assigns a new one each
	 * time.
	 */
	private static SAXBuilder builder;

	static {
		log = GenUtil.getDefaultLog();
	}

	/**
	 * This constructor is just here to prevent
	 * instantiation.
	 */
	private XMLUtil() {
	}

	/**
	 * The builder is created as non-validating, then given the Xerces dynamic-validation and
	 * continue-after-fatal-error features, and only the root element of the parsed document is
	 * returned.
	 */
	public static Element readSchemaBasedXML(String inputFileName) throws JDOMException, IOException {
		builder = new SAXBuilder(DEF_PARSER, false);
		builder.setFeature(DYNAMIC_CHECK_FEATURE_XERCES, true);
		builder.setFeature(CONT_FATAL_FEATURE_XERCES, true);
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setProperty(BUF_PROP_XERCES, new Integer(16));
		// The String overload of build treats its argument as a system ID, so the name must
		// resolve as a path or URI.
		Document doc = builder.build(inputFileName);
		return doc.getRootElement();
	}

	/**
	 * Recurses upward, appending each ancestor's name, which yields a child-first path: for
	 * element c under b under root a, with name "", the result is "c.b.a". The element must belong
	 * to a Document, because the recursion only stops at a Document parent.
	 */
	public static String getReversePathToRoot(Element element, String name)	{

		if (name.length()==0)
			name = element.getName();
		else
			name = name + "." + element.getName();
		if (!(element.getParent() instanceof Document)) 	
			return getReversePathToRoot( (Element) element.getParent(), name);
		else
			return name;
	}

	public static ArrayList<String> getReversePathAsList(String fullPath) {
		// Splits on a literal dot and reverses, so "c.b.a" becomes [a, b, c]; an empty string
		// gives a list with one empty entry.
		String[] tempArr = fullPath.split("\\.");
		String[] elementNamesArr = new String[tempArr.length];
		int j=0;
		for (int i=tempArr.length-1; i>=0; i--) {
			elementNamesArr[j++]=tempArr[i]; 
		}
		return new ArrayList<String>(Arrays.asList(elementNamesArr));
	}

	/**
	 * Produces a root-first path such as "a.b.c". A non-empty name becomes the first segment of
	 * the reverse path, so it ends up as the last segment here.
	 */
	public static String getPathToRoot(Element element, String name) {

		String fullPath = getReversePathToRoot(element, name);
		ArrayList<String> tempList = getReversePathAsList(fullPath);
		fullPath="";
		for (int i=0; i<tempList.size(); i++) {
			fullPath+= tempList.get(i);
			if (i!=tempList.size()-1){
				fullPath+=".";
			}
		}
		return fullPath;
	}

	public static void dump(Element rootElement, String fileName) throws IOException	{
		// FileWriter truncates any existing file, and the finally block closes the writer even
		// when output fails.
		BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));
		try {
			dump(rootElement, bw);
			System.out.println("Dumped xml file: " + fileName);
			bw.flush();
		} finally {
			bw.close();
		}
	}

	/**
	 * Uses pretty printing with empty elements written as open and close tags and the XML
	 * declaration kept. The writer is neither flushed nor closed here; the caller owns it.
	 */
	public static void dump(Element rootElement, BufferedWriter bw) throws IOException	{
		//pretty print with expanded empty elements
		Format formatter = Format.getPrettyFormat();
		formatter.setExpandEmptyElements(true);
		formatter.setOmitDeclaration(false);
		XMLOutputter xmlPrint = new XMLOutputter(formatter);
		xmlPrint.output(rootElement, bw);

	}

	/**
	 * Returns whether the list holds at least one element.
	 */
	public static boolean validateExists(String elementName, ArrayList<Element> elementList)	{
		return (elementList.size() > 0);
	}
	/**
	 * Returns whether the list holds at least one element.
	 */
	public static boolean validateSingle(String elementName, ArrayList<Element> elementList){
		return (elementList.size() > 0);
	}

	public static boolean validateInt(Element e)	{
		// Short-circuit evaluation keeps empty text from reaching parseInt. "0" or "-3" gives
		// false, while non-numeric text throws NumberFormatException.
		if ( (e.getTextTrim().length() > 0)&&(Integer.parseInt(e.getTextTrim()) >0) )
			return true;
		return false;
	}

	/**
	 * Depth is the number of dotted segments in the first full name found, so "a.b.c" gives 3. An
	 * empty lookup result makes get(0) throw IndexOutOfBoundsException.
	 */
	public static int getDepth(String elementName) throws JDOMException{

		ArrayList<XMLElementInfo> xeiList = XMLElementInfo.getByName(elementName);
		if (xeiList.size() >1 ){
			System.err.println("Warning 1 - element List: Multiple occurences: " + elementName );			
		}
		String[] parentsArr = xeiList.get(0).getFullName().split("\\.");
		return ( parentsArr.length );

	}

	public static int getDepth(String elementName, ArrayList<String> UniqueParents) throws JDOMException {
		ArrayList<XMLElementInfo> xeiList = XMLElementInfo.getByName(elementName);
		XMLElementInfo xei = null;
		for (int i=0; i<xeiList.size(); i++) {
			int counter=0;
			for (int k=0; k < UniqueParents.size(); k++){
				// Matching is by substring, so a parent entry "ab" also matches a path segment
				// "abc". An empty parent list lets every full name match.
				if (xeiList.get(i).getFullName().contains(UniqueParents.get(k)) ) ++counter;
			}
			if (counter == UniqueParents.size()){
				if (xei != null) {
					System.err.println("Warning 7 - element with unique parentList: Multiple occurences: " + elementName + " not unique parent:" + UniqueParents.toString());
				}else{
					xei = xeiList.get(i);
				}	
			}
		}
		if (xei != null){
			String[] parentsArr = xei.getFullName().split("\\.");
			return ( parentsArr.length );
		}
		// Zero signals that no full name contained all of the given parents.
		return 0;
	}

	public static ArrayList<Element> getElement( String elementName, Element parent, int index) throws JDOMException{
		return getElement(elementName, parent, index, false);
	}

	public static ArrayList<Element> getElement( String elementName, Element parent, int index, boolean multipleFlag) throws JDOMException{

		// The index passed in is the position in the full name whose segment is searched for among
		// parent's children. For example, with full name "a.b.c", parent a and index 1, the walk
		// takes children named b, then their children named c.
		ArrayList<XMLElementInfo> xeiList = XMLElementInfo.getByName(elementName);
		XMLElementInfo xei = null;
		int cnt=0;
		for (int i=0; i<xeiList.size(); i++) {
			if (xeiList.get(i).getFullName().contains(parent.getName()) ) {
				// When several full names match, xei keeps the last one.
				xei = xeiList.get(i);
				++cnt;
			}
		}
		if ( cnt >1 ){
			if (!multipleFlag)
				System.err.println("Warning 2 - element List: Multiple occurences: " + elementName + " under: " + parent.getName() + " " + xeiList.size());
		}
		ArrayList<Element> tempList = new ArrayList<Element>();

		if (cnt==0) {
			System.err.println("Warning 3 - element List: No such element: " + elementName + " under " + parent.getName() );
		}
		else{
			if (multipleFlag ){
				// In multiple mode, every full name for the element is walked from parent,
				// including names that did not contain the parent's name, and their results are
				// concatenated.
				for (int i=0; i<xeiList.size(); i++){
					xei = xeiList.get(i);
					String[] parentsArr = xei.getFullName().split("\\.");
					tempList.addAll( getTargetChildren(parent, parentsArr, index) );
				}
			}else{
				String[] parentsArr = xei.getFullName().split("\\.");
				tempList.addAll( getTargetChildren(parent, parentsArr, index) );			
			}
		}
		if (tempList.size() != 0 ) {
			if (!tempList.get(0).getName().equals(elementName) ) 
				System.err.println("Error: Wrong Element retrieved " + tempList.get(0) + " " + elementName);
		}
		return tempList;
	}

	public static ArrayList<Element> getElement(String elementName,	Element parent, ArrayList<String> parents, int index) throws JDOMException{

		ArrayList<XMLElementInfo> xeiList = XMLElementInfo.getByName(elementName);
		XMLElementInfo xei = null;

		int cnt=0;
		for (int i=0; i<xeiList.size(); i++) {
			int counter=0;
			for (int k=0; k < parents.size(); k++){
				if (xeiList.get(i).getFullName().contains(parents.get(k)) ) ++counter;
			}
			// Only the first full name that contains every listed parent is kept; later matches
			// only produce a warning.
			if (counter == parents.size()){
				if (xei != null) {
					System.err.println("Warning 5 - element with unique parentList: Multiple occurences: " + elementName + " not unique parent:" + parents.toString());
				}else{
					xei = xeiList.get(i);
					++cnt;
				}
			}
		}
		ArrayList<Element> tempList = new ArrayList<Element>();
		if (cnt==0) {
			System.err.println("Warning 6 - element List: No such element: " + elementName + " under " + parents.toString() );
		}
		else if (cnt > 1){
			for (int i=0; i<xeiList.size(); i++){
				xei = xeiList.get(i);
				String[] parentsArr = xei.getFullName().split("\\.");
				tempList.addAll( getTargetChildren(parent, parentsArr, index) );
			}
		}else{
			String[] parentsArr = xei.getFullName().split("\\.");
			tempList.addAll( getTargetChildren(parent, parentsArr, index) );
		}
		if (tempList.size() != 0 ) {
			if (!tempList.get(0).getName().equals(elementName) ) 
				System.err.println("Error: Wrong Element retrieved " + tempList.get(0) + " " + elementName);
		}
		return tempList;
	}

	/**
	 * Walks down the path in parentsArr from the given index, following
	 * the first matching child at each level.
	 */
	private static ArrayList<Element> getTargetChildren(Element parent, String[] parentsArr, int index) {
		ArrayList<Element> tempList = new ArrayList<Element> ();
		// When no child has the segment's name, the list is empty and the loop never runs, so an
		// empty list is returned. At the last segment, all children with that name are returned.
		// The index must be below parentsArr.length.
		tempList.addAll(parent.getChildren(parentsArr[index] ) );
		for (int i=0; i< tempList.size() ;i++){
			if (index < parentsArr.length-1){
				// This return runs on the first iteration, so ++index only feeds the recursive
				// call and later siblings are never visited.
				return ( getTargetChildren( tempList.get(i) , parentsArr, ++index) );
			}
		}
		return tempList;
	}

}
