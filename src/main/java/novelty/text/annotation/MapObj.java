package novelty.text.annotation;

/** Valor de um campo mapeado por {@link MapText}, com sua posicao e indice
 */
public class MapObj {

	private Integer pos;
	private Integer index;
	private String value;

	public MapObj(int pos, int index, String value) {
		this.pos = pos;
		this.index = index;
		this.value = value;
	}

	public Integer getPos() {
		return pos;
	}

	public Integer getIndex() {
		return index;
	}

	public String getValue() {
		return value;
	}

}
