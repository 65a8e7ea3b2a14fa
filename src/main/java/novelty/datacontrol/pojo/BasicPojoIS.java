package novelty.datacontrol.pojo;

/** POJO de codigo e descricao, retornado pelas buscas findPojoISByCode e findPojoISByID
 */
public class BasicPojoIS extends BasicPojo {

	private static final long serialVersionUID = -2140416409326557614L;

	private Object code;
	private String description;

	public Object getCode() {
		return code;
	}

	public void setCode(Object code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
