/*
 * Loads and saves XML documents named by an ID, mapping each ID to a path made of a static source
 * root, the ID in lowercase and ".xml", and reading it from files ("f") or a URL ("u") as set by
 * configure. Documents come in two forms: the package's own tree (Root, Element, Data), parsed by
 * ParserHandler and kept in a shared static cache keyed by the lowercased ID; and standard DOM
 * Documents, read through PreprocessingStream2 and written by a JAXP Transformer. Converters copy
 * between the two forms and between DOM documents. All state is static and shared by every caller,
 * so configure should run before the first load.
 */
package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.UTF8Reader;
import com.ibm.db2pm.services.model.xml.UTF8Writer;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class XMLHandler
implements CONST {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright Example Vendor 1985, 2009.\n";
    /**
     * Written line by line at the top of every file by saveToFileSystem. saveDOM calls
     * substring(5, length - 4), where index 5 skips the leading "<!--\n" and the last 4 characters
     * drop the trailing "-->\n", leaving only the inner text.
     */
    private static final String COPYRIGHT_COMMENT = "<!--\n**********************************************\nExample Performance Monitor for Linux, UNIX, and Windows\nLicensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\nAll rights reserved.\n**********************************************\n-->\n";
    /**
     * Name of the system property read first for the language code; "user.language" is the
     * fallback.
     */
    private static final String SPKEY_LANGUAGE = "language";

    /**
     * The platform separator that the two-argument configure appends to a root that lacks one.
     */
    private static final String SEPARATOR = System.getProperty("file.separator");
    /**
     * "f" reads and writes files and "u" reads URLs. With any other value, loadForced and
     * loadForcedRW return null and the save methods only trace an error.
     */
    private static String cSourceType = "f";
    /**
     * Null until isIgnoreCache first runs; after that the answer is fixed for the life of the
     * class.
     */
    private static Boolean ignoreCache = null;
    /**
     * Created lazily by getCache and shared by load, loadRW, both loadForced variants and both
     * save methods.
     */
    private static Hashtable<String, Root> cache = null;
    /**
     * Every target path is this prefix joined directly to the ID and ".xml", so the prefix needs a
     * trailing separator to name a file inside the directory.
     */
    public static String cSourceRoot = "." + SEPARATOR;

    /**
     * Stores the root exactly as given: no separator is appended and null is allowed.
     * getSourceRoot later maps null to "".
     */
    public static void configure(String aSourceRoot) {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "XmlHandler.configure: '" + aSourceRoot + "'");
        cSourceRoot = aSourceRoot;
    }

    /**
     * aSourceType must not be null, since it is lowercased. A null root becomes "", and a
     * non-empty root gets a trailing separator. For example, "data" on a "/" platform becomes
     * "data/", while "data/" is left unchanged.
     */
    public static void configure(String aSourceType, String aSourceRoot) {
        if (aSourceRoot == null) {
            aSourceRoot = "";
        }

        if ((aSourceRoot.length() != 0) && !aSourceRoot.substring(aSourceRoot.length() - 1).equalsIgnoreCase(SEPARATOR)) {
            aSourceRoot = aSourceRoot + SEPARATOR;
        }

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL,
                            "XMLHandler.configure: '" + aSourceType + "', '" + aSourceRoot + "'");
        cSourceType = aSourceType.toLowerCase(Locale.ENGLISH);
        cSourceRoot = aSourceRoot;
    }

    /**
     * The check-then-create is not synchronized. Once created, the Hashtable synchronizes each
     * get, put and remove on its own.
     */
    private static Hashtable<String, Root> getCache() {
        if (cache == null) {
            cache = new Hashtable<String, Root>();
        }

        return cache;
    }

    /**
     * Returns cSourceRoot. The language code from "language", or else "user.language", is only
     * written to the trace.
     */
    public static String getNLSSpecificSourceRoot() {
        String language = null;
        String nlsRoot = cSourceRoot;
        Properties p = System.getProperties();
        language = p.getProperty(SPKEY_LANGUAGE);

        if (language == null) {
            language = p.getProperty("user.language");
        }

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Using language code: " + language);
        return nlsRoot;
    }

    /**
     * Replaces a null root, which the one-argument configure allows, with "" so callers always
     * receive a string.
     */
    public static String getSourceRoot() {
        if (cSourceRoot == null) {
            cSourceRoot = "";
        }

        return cSourceRoot;
    }

    /**
     * Returns the cached Root when caching is on, and otherwise calls loadForced. "Counters" and
     * "counters" share the key "counters" and the file "counters.xml". With caching off, every
     * call reads the source again.
     */
    public static Root load(String aDocumentID)
    throws Exception {
        Root result = null;

        if (!isIgnoreCache()) {
            result = getCache().get(aDocumentID.toLowerCase(Locale.ENGLISH));
        }

        if (result == null) {
            result = loadForced(aDocumentID.toLowerCase(Locale.ENGLISH));
        }

        return result;
    }

    /**
     * Synchronized on the class, so it cannot run alongside loadForcedRW. It always reads the
     * source, even when a cached entry exists, and then replaces that entry.
     */
    public static synchronized Root loadForced(String aDocumentID)
    throws Exception {
        Root result = null;
        String sourceRoot = getNLSSpecificSourceRoot();
        String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) +
                ".xml";
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "XMLHandler load attempt on: " + target);

        try {
            if (cSourceType.equalsIgnoreCase("f")) {
                result = loadFromFileSystem(target);
            } else if (cSourceType.equalsIgnoreCase("u")) {
                result = loadFromURL(target);
            }
        } catch (Exception e) {
            // Only a missing file leads to a second attempt through loadForcedRW, which builds its
            // path from cSourceRoot directly. Any other exception leaves result null. loadFromURL
            // catches its own errors, so this branch only arises on the file path.
            if (e instanceof FileNotFoundException) {
                TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, " -> couldn't load from: " + target);
                result = loadForcedRW(aDocumentID.toLowerCase(Locale.ENGLISH));
            }
        }

        // A null result is never cached, so the next load tries the source again.
        if (!isIgnoreCache() && (result != null)) {
            getCache().put(aDocumentID.toLowerCase(Locale.ENGLISH), result);
        }

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "XMLHandler loaded and cached " + aDocumentID);
        return result;
    }

    /**
     * Same as loadDOMUncaught, but any Throwable is traced together with the target path and null
     * is returned.
     */
    public static Document loadDOM(String aDocumentID) {
        Document ret = null;

        try {
            ret = loadDOMUncaught(aDocumentID);
        } catch (Throwable thr) {
            String sourceRoot = getNLSSpecificSourceRoot();
            String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) + ".xml";
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "XMLHandler.loadDOM: failed to load " + target);
            TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.ERROR, thr);
        }

        return ret;
    }

    /**
     * Always reads from the file system, whatever cSourceType is. It parses, optionally decodes
     * attribute escapes, and strips whitespace-only text. The DOM is not cached.
     */
    public static Document loadDOMUncaught(String aDocumentID)
    throws IOException, ParserConfigurationException, SAXException {
        String sourceRoot = getNLSSpecificSourceRoot();
        String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) + ".xml";
        Document ret = null;
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "XMLHandler.loadDOM( " + aDocumentID + " )");
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        PreprocessingStream2 ps = new PreprocessingStream2(new FileInputStream(target));
        try {
            ret = db.parse(ps);
        } finally {
            // Runs even when parse throws, so the file handle is released on failure too.
            ps.close();
        }

        if (ps.hasParserSwitch()) {
            convertAllAttributes(ret);
        }

        // After this step, whitespace-only text between elements is gone, so child lists hold only
        // elements and meaningful text.
        removeEmptyCharacterData(ret);
        return ret;
    }

    /**
     * Modifies the given Document by inserting comment nodes, and overwrites the target file. The
     * document must have a first child, because it is dereferenced straight away.
     */
    public static void saveDOM(Document doc, String aDocumentID)
    throws TransformerException {
        String sourceRoot = getNLSSpecificSourceRoot();
        String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) + ".xml";
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "XMLHandler.saveDOM( " + aDocumentID + " )");

        try {
            Source source = null;
            Result result = null;
            Transformer xformer = null;

            // prepend the copyright header as padded comment lines unless the document already starts with a comment
            if (doc.getFirstChild().getNodeType() != Node.COMMENT_NODE) {
                String[] commentStrings = COPYRIGHT_COMMENT.substring(5, (COPYRIGHT_COMMENT.length() - 4)).split("\n");
                // Widest trimmed line, used so every comment line is padded to the same width.
                int max = 0;

                for (int i = 0; i < commentStrings.length; i++) {
                    max = Math.max(max, commentStrings[i].trim().length());
                }

                // Walks backwards and inserts each line before the current first child, so the
                // lines end up in their original order. Blank lines are skipped. With max = 40, a
                // 20-character line is padded to 41 and gets a leading space, giving 42.
                for (int i = commentStrings.length - 1; i >= 0; i--) {
                    String commLine = commentStrings[i].trim();

                    if (commLine.length() != 0) {
                        while (commLine.length() < (max + 1)) {
                            commLine = commLine + " ";
                        }

                        commLine = " " + commLine;
                        doc.insertBefore(doc.createComment(commLine), doc.getFirstChild());
                    }
                }
            }

            source = new DOMSource(doc);
            result = new StreamResult(target);
            // Output goes to the path built above, indented, marked standalone and encoded as
            // UTF-8.
            xformer = TransformerFactory.newInstance().newTransformer();
            xformer.setOutputProperty(OutputKeys.INDENT, "yes");
            xformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); // extension from Apache Xalan
            xformer.transform(source, result);
        } catch (TransformerConfigurationException e) {
        }
    }

    /**
     * Checks direct children only; see the four-argument overload.
     */
    public static NodeList getElementsByTagName(Element source, String tagName) {
        return getElementsByTagName(source, tagName, false);
    }

    /**
     * Tag names are compared ignoring case. The result is a snapshot taken at call time and does
     * not track later changes to the DOM.
     */
    public static NodeList getElementsByTagName(Element source, String tagName,
            boolean deep) {
        if ((source == null) || (tagName == null)) {
            throw new IllegalArgumentException("None of the parameter's can be null");
        }

        NodeList ret = null;
        ArrayList<Element> list = new ArrayList<Element>();
        getElementsByTagName(source, tagName, deep, list);
        // NodeList is an interface, so the anonymous class cannot take the list through a
        // constructor. setData injects it and returns this so the call can be chained.
        ret = new NodeList() {
            private ArrayList<Element> m_data = null;

            public int getLength() {
                return m_data.size();
            }

            public Node item(int index) {
                return m_data.get(index);
            }

            public NodeList setData(ArrayList<Element> listdata) {
                m_data = listdata;
                return this;
            }
        }.setData(list);
        return ret;
    }

    /**
     * Pre-order walk. Recursion also enters matching elements, so nested elements with the same
     * name are all collected. With deep set, <a><b><b/></b></a> yields the outer b and then the
     * inner b.
     */
    private static void getElementsByTagName(Element source, String tagName,
            boolean deep, List<Element> list) {
        Node n = source.getFirstChild();

        for (; n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                if (n.getNodeName().equalsIgnoreCase(tagName)) {
                    list.add((Element) n);
                }

                if (deep) {
                    getElementsByTagName((Element) n, tagName, deep, list);
                }
            }
        }
    }

    /**
     * Builds the DOM copy under a new element in a throwaway document and returns a deep clone of
     * it. The clone has no parent but still belongs to that document. Returns null if no
     * DocumentBuilder can be made.
     */
    public static Element transformXMLTrees(com.ibm.db2pm.services.model.xml.tree.Element source) {
        // THIS IS PART OF THE CONVERTING XML TREES TO DOM !!
        Element ret = null;
        DocumentBuilder db = null;
        Document dummyDoc = null;

        try {
            db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            dummyDoc = db.newDocument();
            dummyDoc.appendChild(dummyDoc.createElement(source.getName()));
        } catch (ParserConfigurationException e) {
        }

        if (dummyDoc != null) {
            transformXMLElement(source, dummyDoc.getDocumentElement());
            ret = (Element) dummyDoc.getDocumentElement().cloneNode(true);
        }

        return ret;
    }

    /**
     * Attribute values are trimmed, and null or empty values are dropped. Data children become
     * text nodes, Element children are copied recursively, and any other node type is ignored.
     */
    private static void transformXMLElement(com.ibm.db2pm.services.model.xml.tree.Element source, Element target) {
        Enumeration e = source.getAttributeNames();

        String attrName = "";
        String attrValue = "";

        while (e.hasMoreElements()) {
            attrName = (String) e.nextElement();
            attrValue = source.getAttributeValue(attrName);

            if (attrValue != null) {
                attrValue = attrValue.trim();

                if (attrValue.length() > 0) {
                    target.setAttribute(attrName, attrValue);
                }
            }
        }

        Enumeration e1 = source.getChildren();
        com.ibm.db2pm.services.model.xml.tree.Node n = null;

        while (e1.hasMoreElements()) {
            n = (com.ibm.db2pm.services.model.xml.tree.Node) e1.nextElement();

            if (n instanceof Data) {
                target.appendChild(target.getOwnerDocument().createTextNode(((
                        Data) n).getData()));
            } else if (n instanceof com.ibm.db2pm.services.model.xml.tree.Element) {
                com.ibm.db2pm.services.model.xml.tree.Element source2 =
                    (com.ibm.db2pm.services.model.xml.tree.Element) n;
                Element target2 =
                    target.getOwnerDocument().createElement(source2.getName());
                target.appendChild(target2);
                transformXMLElement(source2, target2);
            }
        }
    }

    /**
     * The root gets id 0. Descendants are numbered from 1 in pre-order through a one-element array
     * that serves as a counter shared across the recursion. For <r><a>x</a><b/></r>, a gets 1, the
     * text x gets 2 and b gets 3.
     */
    public static com.ibm.db2pm.services.model.xml.tree.Element transformXMLTrees(Element source) {
        // THIS IS PART OF THE CONVERTING DOM TO XML TREES !!
        com.ibm.db2pm.services.model.xml.tree.Element ret = new com.ibm.db2pm.services.model.xml.tree.Element(null,
                source.getTagName(), 0);
        int[] id = new int[] { 1 };
        transformXMLElement(id, source, ret);
        return ret;
    }

    private static void transformXMLElement(int[] id, Element source,
            com.ibm.db2pm.services.model.xml.tree.Element target) {
        // Attribute values are copied untrimmed, unlike the opposite conversion.
        NamedNodeMap nnm = source.getAttributes();

        for (int i = 0; i < nnm.getLength(); i++) {
            Attr attr = (Attr) nnm.item(i);
            target.setAttribute(attr.getNodeName(), attr.getNodeValue());
        }

        Node n = source.getFirstChild();
        com.ibm.db2pm.services.model.xml.tree.Node target2 = null;

        while (n != null) {
            target2 = null;

            // Only elements, text and CDATA are copied, and CDATA becomes Data just as text does.
            // Comments and other node types are skipped and consume no id.
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element source2 = (Element) n;
                target2 = new com.ibm.db2pm.services.model.xml.tree.Element(target,
                        source2.getTagName(),
                        id[0]);
            } else if (n.getNodeType() == Node.TEXT_NODE) {
                Text source2 = (Text) n;
                target2 = new Data(target, source2.getData(), id[0]);
            } else if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                CDATASection source2 = (CDATASection) n;
                target2 = new Data(target, source2.getData(), id[0]);
            }

            if (target2 != null) {
                // The id is taken before recursing, so a parent always has a lower id than its
                // children.
                id[0]++;
                target.addChild(target2);

                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    transformXMLElement(id, (Element) n,
                                        (com.ibm.db2pm.services.model.xml.tree.Element) target2);
                }
            }

            n = n.getNextSibling();
        }
    }

    /**
     * Returns null if either argument is null. When both nodes belong to the same document, the
     * node is moved rather than copied. Otherwise elements, text and CDATA are rebuilt in the
     * parent's document, and any other node type is skipped along with its subtree, returning
     * null.
     */
    public static Node appendChild(Node parent, Node childSource) {
        Node copy = null;

        if ((parent == null) || (childSource == null)) {
            return copy;
        }

        // A Document has no owner document, so when the parent is itself a Document it is used
        // directly.
        Document doc = (parent instanceof Document) ? (Document) parent : parent.getOwnerDocument();
        if (doc == childSource.getOwnerDocument()) {
            parent.appendChild(childSource);
            copy = childSource;
            return copy;
        }

        if (childSource.getNodeType() == Node.ELEMENT_NODE) {
            NamedNodeMap nnm = childSource.getAttributes();
            copy = doc.createElement(childSource.getNodeName());

            for (int i = 0; i < nnm.getLength(); i++) {
                Attr attr = (Attr) nnm.item(i);
                ((Element) copy).setAttribute(attr.getNodeName(),
                                              attr.getNodeValue());
            }
        } else if (childSource.getNodeType() == Node.TEXT_NODE) {
            copy = doc.createTextNode(childSource.getNodeValue());
        } else if (childSource.getNodeType() == Node.CDATA_SECTION_NODE) {
            copy = doc.createCDATASection(childSource.getNodeValue());
        }

        if (copy == null) {
            return copy;
        }

        NodeList subNodes = childSource.getChildNodes();
        // The copy is attached before its children are copied. Each recursive call then sees a
        // child from the other document and copies it as well, rather than moving it.
        parent.appendChild(copy);

        for (int i = 0; i < subNodes.getLength(); i++) {
            appendChild(copy, subNodes.item(i));
        }

        return copy;
    }

    /**
     * Like loadForced, but the path is built from cSourceRoot directly and exceptions from loading
     * propagate to the caller. A non-null result is cached under the same key that load uses.
     */
    public static synchronized Root loadForcedRW(String aDocumentID)
    throws Exception {
        Root result = null;
        String sourceRoot = cSourceRoot;
        String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) +
                ".xml";
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "XMLHandler load attempt on: " + target);

        if (cSourceType.equalsIgnoreCase("f")) {
            result = loadFromFileSystem(target);
        } else if (cSourceType.equalsIgnoreCase("u")) {
            result = loadFromURL(target);
        }

        if (!isIgnoreCache() && (result != null)) {
            getCache().put(aDocumentID.toLowerCase(Locale.ENGLISH), result);
        }

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "XMLHandler loaded and cached " + aDocumentID);
        return result;
    }

    /**
     * aFileName is a complete path and is used as given. Any failure is traced and rethrown
     * unchanged. Nothing is cached here.
     */
    public static Root loadFromFileSystem(String aFileName)
    throws Exception {
        Root root = null;
        ParserHandler handler = new ParserHandler();

        try {
            Reader in = new PreprocessingStream(new FileInputStream(aFileName));
            try {
                root = handler.parseStream(in);
            } finally {
                in.close();
            }
        } catch (Exception exception) {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                "XMLHandler.loadFromFileSystem(): " + aFileName +
                                " " + exception);
            throw exception;
        }

        return root;
    }

    /**
     * Unlike loadFromFileSystem, this takes a document ID and builds the path itself. It reads
     * through UTF8Reader without preprocessing and does not touch the cache.
     */
    public static Root loadFromFileSystemWithoutPreproc(String aFileName)
    throws Exception {
        String target = getNLSSpecificSourceRoot() +
                aFileName.toLowerCase(Locale.ENGLISH) + ".xml";
        Root root = null;
        ParserHandler handler = new ParserHandler();

        try {
            Reader in = new UTF8Reader(new FileInputStream(target));
            try {
                root = handler.parseStream(in);
            } finally {
                in.close();
            }
        } catch (Exception exception) {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                "XMLHandler.loadFromFileSystem(): " + aFileName +
                                " " + exception);
            throw exception;
        }

        return root;
    }

    private static Root loadFromURL(String anURL) {
        Root root = null;
        // System.in marks that no stream was opened, so the finally block closes only a stream
        // opened here.
        InputStream in = System.in;

        try {
            URL metaFile = new URL(anURL);
            in = new BufferedInputStream(metaFile.openStream());
            root = parse(in);
        } catch (Throwable exception) {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                "XMLHandler.loadFromURL(): " + anURL + " " + exception);
        } finally {
            if (in != System.in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return root;
    }

    /**
     * Shares the cache with load, so a document cached by either method is returned by both,
     * whichever root it was read from.
     */
    public static Root loadRW(String aDocumentID)
    throws Exception {
        Root result = null;

        if (!isIgnoreCache()) {
            result = getCache().get(aDocumentID.toLowerCase(Locale.ENGLISH));
        }

        if (result == null) {
            result = loadForcedRW(aDocumentID.toLowerCase(Locale.ENGLISH));
        }

        return result;
    }

    /**
     * Any parser exception is wrapped in PMException. The caller owns the stream and must close
     * it.
     */
    public static Root parse(InputStream aStream)
    throws Exception {
        Root root = null;
        ParserHandler handler = new ParserHandler();

        try {
            root = handler.parseStream(aStream);
        } catch (Exception e) {
            throw new PMException(e);
        }

        return root;
    }

    /**
     * Same as the InputStream overload: errors are wrapped in PMException and the caller closes
     * the reader.
     */
    public static Root parse(Reader aReader)
    throws Exception {
        Root root = null;
        ParserHandler handler = new ParserHandler();

        try {
            root = handler.parseStream(aReader);
        } catch (Exception e) {
            throw new PMException(e);
        }

        return root;
    }

    /**
     * Only source type "f" writes a file. For any other type the error is traced, and the cache is
     * still updated afterwards.
     */
    public static void save(com.ibm.db2pm.services.model.xml.tree.Element anElement,
            String aDocumentID)
    throws Exception {
        String sourceRoot = getNLSSpecificSourceRoot();
        String target = sourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) +
                ".xml";

        if (cSourceType.equalsIgnoreCase("f")) {
            saveToFileSystem(anElement, target);
        } else {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                "XMLHandler.save(): invalid media type: '" + cSourceType +
                                "'");
        }

        // A Root replaces the cached entry. Any other element removes the entry, so the next load
        // rereads the saved file. The key is the lowercased ID, as used by load.
        updateCache(anElement, aDocumentID.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Same as save, but the path uses cSourceRoot directly, matching loadForcedRW.
     */
    public static void saveRW(com.ibm.db2pm.services.model.xml.tree.Element anElement,
            String aDocumentID)
    throws Exception {
        String target = cSourceRoot + aDocumentID.toLowerCase(Locale.ENGLISH) +
                ".xml";

        if (cSourceType.equalsIgnoreCase("f")) {
            saveToFileSystem(anElement, target);
        } else {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                "XMLHandler.save(): invalid media type: '" + cSourceType +
                                "'");
        }

        updateCache(anElement, aDocumentID.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Overwrites fileName. The comment block is written before the exported tree, and closing the
     * PrintWriter also closes the underlying FileOutputStream.
     */
    public static void saveToFileSystem(com.ibm.db2pm.services.model.xml.tree.Element root,
            String fileName)
    throws Exception {
        FileOutputStream fos = null;
        PrintWriter printer = null;
        String[] copyright = COPYRIGHT_COMMENT.split("\n");
        fos = new FileOutputStream(fileName);
        printer = new PrintWriter(new UTF8Writer(fos));

        try {
            for (int i = 0; i < copyright.length; i++) {
                printer.println(copyright[i]);
            }

            root.exportXML(printer);
        } finally {
            printer.close();
        }
    }

    /**
     * Does nothing when caching is off.
     */
    private static void updateCache(com.ibm.db2pm.services.model.xml.tree.Element root,
            String documentID) {
        if (!isIgnoreCache()) {
            if (root instanceof Root) {
                getCache().put(documentID, (Root) root);
            } else {
                getCache().remove(documentID);
            }
        }
    }

    /**
     * The property defaults to "yes". Any value starting with "n" in either case, such as
     * -Ddebug.xml.cache=no, turns caching off. The value is read once, so later changes to the
     * property have no effect.
     */
    private static boolean isIgnoreCache() {
        if (ignoreCache == null) {
            String s = System.getProperty("debug.xml.cache", "yes");
            ignoreCache = new Boolean(NLSUtilities.toLowerCase(s).startsWith("n"));
        }

        return ignoreCache;
    }

    /**
     * decode a given string, it decodes escaped unicode
     * characters, e.g. \u00df will be decoded to the right
     * unicode character
     */
    private static String encodeToUTF(String val) {
        StringBuffer buff = new StringBuffer();
        String ret = null;

        if (val != null) {
            for (int i = 0; i < val.length(); i++) {
                char c = val.charAt(i);

                // Needs the backslash plus five more characters, so a truncated escape at the end
                // of the string is copied literally.
                if (c == '\\' && i + 5 < val.length()) {
                    if (val.charAt(i + 1) == 'u' || val.charAt(i + 1) == 'U') {
                        String sub = val.substring(i + 2, i + 6);
                        char enc = ' ';

                        try {
                            enc = (char) Integer.parseInt(sub, 16);
                        } catch (NumberFormatException e) {
                        }

                        // A value of space, whether from a parse failure or from an escape for the
                        // space character itself, keeps the backslash. The 'u' and digits that
                        // follow are then copied as ordinary characters.
                        if (enc != ' ') {
                            buff.append(enc);
                            // Skips the 'u' and four hex digits. The loop's own i++ moves past the
                            // sixth character.
                            i = i + 5;
                        } else {
                            buff.append(c);
                        }
                    } else {
                        buff.append(c);
                    }
                } else {
                    buff.append(c);
                }
            }

            ret = buff.toString();
        }

        return ret;
    }

    /**
     * Visits every node under the given one and rewrites each attribute value through encodeToUTF.
     * Iterating backwards has no effect on the result, since only values change.
     */
    private static void convertAllAttributes(Node node) {
        if (node.hasAttributes()) {
            NamedNodeMap nnm = node.getAttributes();

            for (int i = nnm.getLength() - 1; i >= 0; i--) {
                Node an = nnm.item(i);
                an.setNodeValue(encodeToUTF(an.getNodeValue()));
            }
        }

        if (node.hasChildNodes()) {
            NodeList nl = node.getChildNodes();

            for (int i = nl.getLength() - 1; i >= 0; i--) {
                // iterate over all children of this node
                convertAllAttributes(nl.item(i));
            }
        }
    }

    private static void removeEmptyCharacterData(Node node) {
        boolean continuee = true;

        // if this node is a CharacterData (Text or CDATA), then delete it
        // if is only contains character of code 32 (space), cr, lf.
        if (node instanceof CharacterData
                && ((CharacterData) node).getData().trim().length() == 0) {
            // Never null here, because this node was reached through its parent's child list. The
            // document node itself is not CharacterData.
            node.getParentNode().removeChild(node);
            continuee = false;
        }

        if (continuee) {
            // get the children of this node in a "live" nodelist
            NodeList nl = node.getChildNodes();

            // iterate list backwards (necessary to cather removed elements)
            for (int i = nl.getLength() - 1; i >= 0; i--) {
                // trim() treats every character up to U+0020 as blank, tabs included, so those
                // nodes are removed too.
                removeEmptyCharacterData(nl.item(i));
            }
        }
    }
}
