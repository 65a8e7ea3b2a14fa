package novelty.example;

import novelty.datacontrol.dao.BasicDAO;
import novelty.datacontrol.model.BasicISMap;
import novelty.datacontrol.remotecontrol.BasicService;

/** The "person" destination of BlazeDS */
public class PersonService extends BasicService {

	@Override
	public BasicDAO getDAO() {
		return new PersonDAO();
	}

	@Override
	protected void registerISMaps() {
		addBasicISMap(new BasicISMap("cityId", CityDAO.class));
	}

}
