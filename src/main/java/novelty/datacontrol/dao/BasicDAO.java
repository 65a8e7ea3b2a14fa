package novelty.datacontrol.dao;

import java.util.List;

import novelty.datacontrol.pojo.BasicPojo;
import novelty.datacontrol.pojo.BasicPojoIS;
import novelty.datacontrol.search.SearchMap;
import novelty.datacontrol.search.SearchSelectionMap;

/**
 * Contract for DAOs of BasicPojo; only the one-argument persist and the SQL list helpers are
 * implemented here.
 */
public abstract class BasicDAO {

    /**
     * persista um objeto desconhecendo se o mesmo é novo ou não.
     *
     * @param pojo
     * @throws java.lang.Exception
     */
    public void persist(BasicPojo pojo) throws Exception {
        // Passes isNew as false, so the object is never declared an insert through this overload.
        persist(pojo, false);
    }

    /**
     * metodo responsavel por persistir um objeto no banco de dados.
     *
     * @param pojo Objeto a ser persistido.
     * @param isNew informa se o objeto pode ou nao ser tratado como inclusao ao
     * invez de alteracao
     * @throws Exception
     */
    public abstract void persist(BasicPojo pojo, boolean isNew) throws Exception;

    /**
     * metodo responsavel por persistir a lista informada no banco de dados.
     *
     * @param pojoList Lista a ser persistida.
     * @throws Exception
     */
    public abstract void persist(List<? extends BasicPojo> pojoList) throws Exception;

    /**
     * Remove o objeto do banco de dados.
     *
     * @param pojo Objeto a ser deletado da base de dados.
     * @return Caso deletado da corretamente, retorner <code>true</code>, caso
     * contrario <code>false</code>
     * @throws java.lang.Exception
     */
    public abstract boolean delete(BasicPojo pojo) throws Exception;

    /**
     * Remove o registro apenas pela id.
     *
     * @param id
     * @return
     * @throws Exception
     */
    public abstract boolean delete(Long id) throws Exception;

    /**
     * Retorna uma lista com todos os registro.
     *
     * @return
     * @throws java.lang.Exception
     */
    public abstract List findAll() throws Exception;

    /**
     * Gera a proxima id.
     *
     * @return
     */
    public abstract Long getNextID() throws Exception;

    /**
     * Retorna uma lista de objetos que atenda a condicao informada
     *
     * @param criteria
     * @return
     * @throws java.lang.Exception
     */
    public abstract List findCon(Object criteria) throws Exception;

    /**
     * Retorna o objeto a partir da id informada
     *
     * @param id
     * @return
     * @throws java.lang.Exception
     */
    public abstract BasicPojo findByID(Long id) throws Exception;

    /**
     * Retorna uma lista de pojos apartir da lista de id informada.
     *
     * @param idList
     * @return
     * @throws java.lang.Exception
     */
    public abstract List<BasicPojo> findByIDList(List<Long> idList) throws Exception;

    /**
     * Retorna o mapeamento do objeto.
     *
     * @return
     */
    public abstract SearchMap getSearchMap();

    /**
     * Retorna uma lista de objetos apartir do mapeamento informado.
     *
     * @param searchSelectionMap
     * @return
     * @throws java.lang.Exception
     */
    public abstract List findConMap(SearchSelectionMap searchSelectionMap) throws Exception;

    /**
     * Localiza um POJO pelo codigo.
     *
     * @param codigo
     * @return
     * @throws java.lang.Exception
     */
    public abstract BasicPojoIS findPojoISByCode(Object codigo) throws Exception;

    /**
     * Retorna uma das instancias de BasicPojoIS que atenda ao criterio. Inclui
     * a classe generica POJOIS
     *
     * @param id
     * @return uma das ocorrencias.
     */
    public abstract BasicPojoIS findPojoISByID(Long id) throws Exception;

    /**
     * Gera uma condicao SQL a partir de uma lista.<br>
     * Padroes conexoes serao feitas com OR.<br>
     * Campo sera sempre id
     *
     * @param list
     * @return
     */
    public static String generateSQLList(List list) {
        return generateSQLList("id", list, "or");
    }

    /**
     * Gera uma condicao SQL a partir de uma lista.
     *
     * @param fieldName nome do campo
     * @param list
     * @return
     */
    public static String generateSQLList(String fieldName, List list, String concat) {
        // Values are written without quotes, so this form only suits numeric lists.
        return generateSQLList(fieldName, list, concat, false);
    }

    /**
     * Gera uma condicao SQL a partir de uma lista.
     *
     * @param fieldName nome do campo
     * @param list
     * @param useQuotes coloca aspas em cada ocorrencia. Uso padrao e para
     * campos String.
     * @return
     */
    public static String generateSQLList(String fieldName, List list, String concat, boolean useQuotes) {
        // A null or empty list gives null, not an empty condition; a caller that concatenates it
        // gets the text "null".
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Each item gets a separator prefix, e.g. with field "id" and concat "or" the list [3, 7]
        // builds " or id = 3 or id = 7".
        String f = " " + concat + " " + fieldName + " = ";
        String quote = "'";
        for (int i = 0; i < list.size(); i++) {
            if (!useQuotes) {
                // The item goes in as its string form, with no quoting.
                sb.append(f + list.get(i));
            } else {
                // aspas simples internas sao duplicadas para nao quebrar o literal SQL
                sb.append(f + quote + String.valueOf(list.get(i)).replace("'", "''") + quote);
            }
        }
        // Drops the leading space, the concat word and the following space (2 + concat.length()
        // chars), so " or id = 3 or id = 7" becomes "id = 3 or id = 7".
        sb.delete(0, 2 + concat.length());
        // Parentheses keep the OR group as one term when it follows an and, giving " (id = 3 or id
        // = 7) ".
        return " (" + sb.toString() + ") ";
    }

}
