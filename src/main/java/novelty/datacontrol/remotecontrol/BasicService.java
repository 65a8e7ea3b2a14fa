/*
 * Abstract base for services that pass CRUD and search calls to the DAO returned by getDAO.
 * getEditionCtrl loads an object by id, then adjustISMapToEditionCtrl fills each registered
 * BasicISMap with a lookup from that map's own DAO class. Subclasses supply the DAO and can add
 * maps in registerISMaps, which runs before each fill.
 */
package novelty.datacontrol.remotecontrol;

import java.util.ArrayList;
import java.util.List;

import novelty.datacontrol.dao.BasicDAO;
import novelty.datacontrol.model.BasicEditionCtrl;
import novelty.datacontrol.model.BasicISMap;
import novelty.datacontrol.pojo.BasicPojo;
import novelty.datacontrol.pojo.BasicPojoIS;
import novelty.datacontrol.search.SearchMap;
import novelty.datacontrol.search.SearchSelectionMap;
import novelty.function.ObjectFunc;

public abstract class BasicService {

	/**
	 * Shared across calls on this service instance: the same map objects go into every edition
	 * control, and each fill overwrites their value.
	 */
	private List<BasicISMap> basicISMaps;
	
	public abstract BasicDAO getDAO();

	public BasicEditionCtrl getEditionCtrl(Long idObjEdition)throws Exception{
		BasicEditionCtrl r = new BasicEditionCtrl();
		r.getBasicISMaps().clear();
		// With a null id, the returned control has no edition object and no maps.
		if(idObjEdition!=null) {
			BasicPojo pojo = getDAO().findByID(idObjEdition);
			r.setEditionObj(pojo);
			adjustISMapToEditionCtrl(r, pojo);
		}
		return r;
	}
	
	protected void adjustISMapToEditionCtrl(BasicEditionCtrl editionCtrl, BasicPojo pojo) throws InstantiationException, IllegalAccessException, Exception {
		if(pojo!=null) {
			registerISMaps();
			for (BasicISMap map : getBasicISMaps()) {
				// Reads the property through its getter and casts the result to Long, so each
				// mapped property must hold a Long id.
				Long valueID = (Long) ObjectFunc.invokeMethod(pojo, // Obtenho o valor da propriedade especificada no mapa
						ObjectFunc.getMethodGetFromProperty(map.getProperty()));
				// newInstance needs an accessible no-argument constructor on the DAO class and
				// throws InstantiationException or IllegalAccessException otherwise.
				BasicDAO dao = map.getDaoClass().newInstance();// crio uma instancia da classe DAO.
				map.setValue(dao.findPojoISByID(valueID));
				editionCtrl.addBasicISMap(map);
			}
		}
	}
	
	/**
	 * Empty hook for subclasses; the base service fills only the maps added through addBasicISMap.
	 */
	protected void registerISMaps() {
		
	}
	
	public Object persist(BasicPojo pojo)throws Exception{
		getDAO().persist(pojo);
		// The DAO result is not passed on, so callers always receive null.
		return null;
	}
	
	public Object findByID(Long id)throws Exception{
		return getDAO().findByID(id);
	}
	
	public boolean remove(Long id)throws Exception{
		return getDAO().delete(id);
	}
	
	public List findCon(Object filter)throws Exception{
		return getDAO().findCon(filter);
	}

	public List findAll()throws Exception{
		return getDAO().findAll();
	}

	public SearchMap getSearchMap(){
		return getDAO().getSearchMap();
	}

	public List findConMap(SearchSelectionMap filterMap)throws Exception{
		return getDAO().findConMap(filterMap);
	}
	
	public BasicPojoIS findPojoISByCode(List<Object> code)throws Exception{
		// Only the first element is used, and a null or empty list asks the DAO with a null code.
		if(code!=null && code.size()>0) {
			return getDAO().findPojoISByCode(code.get(0));
		}
		return getDAO().findPojoISByCode(null);
	}
	
	public BasicPojoIS findPojoISByID(List<Object> ids)throws Exception{
		if(ids!=null && ids.size()>0) {
			// Turns the first id into a Long whatever its type. Double 12.9 is truncated to 12,
			// and other objects go through toString and the Long constructor, which throws
			// NumberFormatException for text that is not a number.
			if(ids.get(0) instanceof Integer) {
				return getDAO().findPojoISByID(new Long((Integer)ids.get(0)));
			}else if(ids.get(0) instanceof Double) {
				return getDAO().findPojoISByID(new Long( ((Double)ids.get(0)).longValue()));
			} else if(ids.get(0) instanceof Long) {
				return getDAO().findPojoISByID((Long)ids.get(0));
			} else {
				return getDAO().findPojoISByID(new Long(ids.get(0).toString()));
			}
		}
		return getDAO().findPojoISByID(null);
	}

	public List<BasicISMap> getBasicISMaps() {
		if(basicISMaps == null) {
			basicISMaps = new ArrayList<BasicISMap>();
		}
		return basicISMaps;
	}

	public void setBasicISMaps(List<BasicISMap> basicISMaps) {
		this.basicISMaps = basicISMaps;
	}

	public void addBasicISMap(BasicISMap basicISMap) {
		if(basicISMap==null)return;
		getBasicISMaps().add(basicISMap);
	}

}
