package com.microsoft.windowsazure.a;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class p extends n {
	private String a;
	
	p(String registrationId) {
		super(registrationId);
	}
	
	public String n() {
		return a;
	}

	// Writes the body template as a CDATA section when one is set
	private void c(Document doc, Element root) {
		if (!q.a(n())) {
			Element bodyChild = doc.createElement("BodyTemplate");
			root.appendChild(bodyChild);
			bodyChild.appendChild(doc.createCDATASection(n()));
		}
	}
	
	@Override
	protected void a(Document doc, Element root) {
		c(doc, root);
		a(doc, root, "TemplateName", g());
	}
	
	@Override
	protected void a(Element elem) {
		NodeList bodyNodes = elem.getElementsByTagName("BodyTemplate");
		if (bodyNodes.getLength() > 0) {
			NodeList bodyChildren = bodyNodes.item(0).getChildNodes();
			for (int i = 0; i < bodyChildren.getLength(); i++) {
				if (bodyChildren.item(i) instanceof CharacterData) {
					a = ((CharacterData) bodyChildren.item(i)).getData();
					break;
				}
			}
		}
		
		e(a(elem, "TemplateName"));
	}
}
