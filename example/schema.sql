create sequence s_ger_ids;

create table city (
	id bigint primary key,
	name varchar(60) not null unique
);

create table person (
	id bigint primary key,
	name varchar(60) not null,
	birth date,
	active char(1),
	vip boolean,
	salary numeric(12,2),
	city_id bigint references city
);

create table phone (
	id bigint primary key,
	person_id bigint not null references person on delete cascade,
	number varchar(20)
);
