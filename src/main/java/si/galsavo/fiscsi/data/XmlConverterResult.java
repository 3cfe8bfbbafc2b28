/*
 * An immutable pair of a DOM Document and one Node, both fixed by the constructor, with getters
 * and no setters.
 */
package si.galsavo.fiscsi.data;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlConverterResult {
	private Document document;
	private Node requestNode;
	
	public XmlConverterResult(Document document, Node requestNode) {
		this.document = document;
		this.requestNode = requestNode;
	}

	public Document getDocument() {
		return document;
	}
	public Node getRequestNode() {
		return requestNode;
	}
}
