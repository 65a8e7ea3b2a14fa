package novelty.datacontrol.dao;

import java.util.regex.Matcher;

public class ControlSQL {

    private String sQL;
    private String where;
    private boolean emptyNoWhere;
    private String preparedCriteria;
    public final String WHERE = "WHERE_MAIN";

    public ControlSQL() {
        super();
        emptyNoWhere = true;
        sQL = "";
        where = "";
    }

    /**
     * Blank gives a single space. A leading where is kept and a leading and/or becomes where;
     * anything else gets where prefixed. E.g. "and a=1" gives " where a=1 ". The \b stops
     * "order_id=1" being read as or.
     */
    private String makeWhere(String where) {
        if ((where == null) || (where.trim().equals(""))) {
            return " ";
        } else {
            where = where.trim();
            String ivWhere = where.toLowerCase();
            if (ivWhere.matches("(?s)where\\b.*")) {
                return " " + where + " ";
            } else if (ivWhere.matches("(?s)and\\b.*")) {
                return " where " + where.substring(3, where.length()).trim() + " ";
            } else if (ivWhere.matches("(?s)or\\b.*")) {
                return " where " + where.substring(2, where.length()).trim() + " ";
            } else {
                return " where " + where + " ";
            }
        }
    }

    /**
     * With emptyNoWhere set (the default), the query may run only once some condition has been
     * added.
     */
    public boolean canExecute() {
        if (!isEmptyNoWhere()) {
            return true;
        }
        String ivWhere = getWhere();
        return (ivWhere != null && !ivWhere.trim().equals(""));
    }

    public String getWhere() {
        return makeWhere(where);
    }

    public void addWhere(String where) {
        // Fragments are joined with no separator, so each must carry its own leading space and
        // and/or.
        this.where = this.where + where;
    }

    /**
     * Onde é local especial para incluir as condições WHERE.
     *
     */
    public String getSQL() {
        // Only the first WHERE_MAIN is replaced; quoteReplacement keeps $ and \ in the condition
        // literal.
        return sQL.replaceFirst(WHERE, Matcher.quoteReplacement(getWhere()));
    }

    /**
     * Adiciona o texto SQL. Atente alguns pontos:<br>
     * - o identificador WHERE deve ser colocado no context do SQL onde ele
     * realmente existirá no texto final. As condições desse WHERE serão
     * populadoa a partir das chamadas do método <b>addWhere</b>.<br>
     *
     *
     * @param sQL
     *
     */
    public void addSQL(String sQL) {
        this.sQL += sQL;
    }

    /**
     * Informa que a criação do WHERE em testado para ser ou não vazio
     *
     * @return
     */
    public boolean isEmptyNoWhere() {
        return emptyNoWhere;
    }

    public void setEmptyNoWhere(boolean emptyNoWhere) {
        this.emptyNoWhere = emptyNoWhere;
    }

    /**
     * Retorna o where tratando para funciona da forma que deverá ser.
     * Limpando..
     *
     * @return
     */
    public String getPreparedCriteria() {
        String ivWhere = getWhere();
        // substring(6) drops " where", so " where a=1 " becomes " a=1 "; blank conditions give "".
        preparedCriteria = ivWhere.trim().equals("") ? "" : ivWhere.substring(6);
        return preparedCriteria;
    }

    public void setPreparedCriteria(String preparedCriteria) {
        this.preparedCriteria = preparedCriteria;
    }

}
