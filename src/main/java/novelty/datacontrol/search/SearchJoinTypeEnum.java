package novelty.datacontrol.search;

/**
 * Each constant carries an integer code. toInt and fromInt convert between the two, and fromInt
 * returns null for null or for any code outside 1 to 4. toString gives a display label, not SQL.
 */
public enum SearchJoinTypeEnum {

	/** Join do tipo (SQL): 'left outer join' */
    leftJoin(1),
	
    /** Join do tipo (SQL): 'inner join' */
    innerJoin(2),
	
	/** Join do tipo (SQL): 'left outer join', em que o campo FK fica na tabela relacionada e
	 * aponta para o id da tabela principal. */
	foreignLeftJoin(3),
	
	/** Join do tipo (SQL): 'inner join', em que o campo FK fica na tabela relacionada e
	 * aponta para o id da tabela principal. */
	foreignInnerJoin(4)
    ;


	private Integer value;

	private SearchJoinTypeEnum(Integer value) {
    	this.value = value;
    }

    public Integer toInt() {
    	return value;
    }

    public static SearchJoinTypeEnum fromInt(Integer value)  {
    	if (value == null)
    		return null;
		switch (value) {
		case 1: return leftJoin;
		case 2: return innerJoin;
		case 3: return foreignLeftJoin;
		case 4: return foreignInnerJoin;
		}
		return null;
    }

    @Override
    public String toString() {
    	switch (this) {
		case leftJoin: return "Left Join";
		case innerJoin: return "Inner Join";
    	case foreignLeftJoin: return "Left Join com Relacionamento Estrangeiro";
    	case foreignInnerJoin: return "Inner Join com Relacionamento Estrangeiro";
		}
    	return null;
    }}
